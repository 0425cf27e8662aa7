package ru.welrozo.rkmobwaiter5.stubs.pos

// Stand-in, not project code: a small working replacement for the restaurant's POS server, which
// can't be had here. It speaks the XML interface the app's RK7ApiHelper sends (RK7Query/RK7CMD
// posted over HTTPS with HTTP Basic, answered with RK7QueryResult) and POST
// /rk7api/v1/getauthtoken.xml. Every answer is computed from its own state (PosState.kt), seeded
// from the reference data file posdata.xml beside it. It listens on the loopback address only,
// with a self-signed certificate made at start.
//
// Start: see README.md ("POS server stand-in"); in tests: PosServer(port = 0).start().

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

class PosServer(
    port: Int = 0,
    dataFile: File = File(DEFAULT_DATA_FILE),
    /** HTTP Basic login and password the server accepts besides the ones getauthtoken issues. */
    private val login: String = "admin",
    private val password: String = "admin",
    /** The QR token the getauthtoken hash is checked against. */
    private val qrToken: String = "standin-qr-token",
) {
    val state = PosState(dataFile)
    private val issuedPasswords = ConcurrentHashMap<String, String>()
    private val server: HttpsServer =
        HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val port: Int get() = server.address.port

    init {
        server.httpsConfigurator = HttpsConfigurator(SelfSignedCertificate.sslContext())
        server.executor = Executors.newFixedThreadPool(4)
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): PosServer {
        server.start()
        return this
    }

    fun stop() {
        server.stop(0)
        (server.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val body = String(exchange.requestBody.readBytes(), Charsets.UTF_8)
        if (exchange.requestMethod != "POST") return reply(exchange, 405, "")
        if (exchange.requestURI.path == "/rk7api/v1/getauthtoken.xml") return authToken(exchange, body)
        if (!authorized(exchange.requestHeaders.getFirst("Authorization"))) {
            exchange.responseHeaders.add("WWW-Authenticate", "Basic realm=\"RK7\"")
            return reply(exchange, 401, "Unauthorized")
        }
        val answer = try {
            state.execute(parse(body))
        } catch (e: Exception) {
            state.errorResult("", 2, "Bad request: ${e.message}")
        }
        reply(exchange, 200, answer)
    }

    private fun authorized(header: String?): Boolean {
        if (header == null || !header.startsWith("Basic ")) return false
        val pair = String(Base64.getDecoder().decode(header.substring(6).trim()), Charsets.UTF_8)
        val user = pair.substringBefore(':')
        val pass = pair.substringAfter(':', "")
        return (user == login && pass == password) || (issuedPasswords[user] != null && issuedPasswords[user] == pass)
    }

    /**
     * <data stationId waiterCode hash/>: the hash must be the upper-case MD5 of
     * "qrToken;fullRestaurantCode;yyyy-MM-dd(UTC);stationId;waiterCode" and the waiter must exist.
     */
    private fun authToken(exchange: HttpExchange, body: String) {
        val data = try { parse(body) } catch (e: Exception) { return reply(exchange, 400, "") }
        val stationId = data.getAttribute("stationId")
        val waiterCode = data.getAttribute("waiterCode")
        val date = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        val source = "$qrToken;${state.fullRestaurantCode};$date;$stationId;$waiterCode"
        val expected = MessageDigest.getInstance("MD5").digest(source.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02X".format(it) }
        if (state.employeeByCode(waiterCode) == null || data.getAttribute("hash") != expected) {
            return reply(exchange, 403, "Forbidden")
        }
        val issued = UUID.randomUUID().toString().replace("-", "")
        issuedPasswords["MOBWAITER_${stationId}_$waiterCode"] = issued
        reply(exchange, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Data password=\"$issued\"/>")
    }

    private fun parse(xml: String): Element = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(xml.byteInputStream(Charsets.UTF_8)).documentElement

    private fun reply(exchange: HttpExchange, code: Int, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "text/xml; charset=utf-8")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val DEFAULT_DATA_FILE = "stubs/ru/welrozo/rkmobwaiter5/stubs/pos/posdata.xml"

        /** Arguments: [port [dataFile [qrToken]]]; the port defaults to 4545. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.getOrNull(0)?.toInt() ?: 4545
            val dataFile = File(args.getOrNull(1) ?: DEFAULT_DATA_FILE)
            val server = PosServer(port, dataFile, qrToken = args.getOrNull(2) ?: "standin-qr-token").start()
            println("POS server stand-in on https://127.0.0.1:${server.port}/ (Basic admin/admin)")
        }
    }
}
