// Stand-in for the licence server behind UCSLicenseApi, which can't be had here. It ALWAYS
// REFUSES: every request, whatever its path, gets HTTP 403 with the error answer
// {"ErrorCode": ..., "ErrorMessage": ...} that UCSLicenseErrorResult decodes. It listens on the
// loopback address only; point the app at it with -Ducs.license.url=http://127.0.0.1:<port>.
package ru.welrozo.rkmobwaiter5.stubs.licence

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class LicenceServerStandIn(port: Int = 0) {

    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/") { exchange ->
            exchange.requestBody.use { it.readBytes() }
            val body = "{\"ErrorCode\":\"$ERROR_CODE\",\"ErrorMessage\":\"$ERROR_MESSAGE\"}".encodeToByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(403, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    val port: Int get() = server.address.port

    /** The value for the system property ucs.license.url. */
    val address: String get() = "http://127.0.0.1:$port"

    fun start(): LicenceServerStandIn {
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    companion object {
        const val ERROR_CODE = "4003"
        const val ERROR_MESSAGE = "Licence refused (licence server stand-in)"
    }
}

/** Runs the stand-in until killed: args[0] is the port (default 0: a free one). */
fun main(args: Array<String>) {
    val standIn = LicenceServerStandIn(args.getOrNull(0)?.toInt() ?: 0).start()
    println("Licence server stand-in (always refuses) on ${standIn.address}: run the app with -Ducs.license.url=${standIn.address}")
}
