package ru.welrozo.rkmobwaiter5.gateway

import android.os.Looper
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.welrozo.rkmobwaiter5.stubs.licence.LicenceServerStandIn
import ru.welrozo.rkmobwaiter5.stubs.pos.PosServer

/**
 * Plays the Dart side for MainActivity under Robolectric: starts the POS and licence stand-ins on
 * loopback, launches MainActivity, sends calls on its platform channel and waits for each reply,
 * running the main looper meanwhile (replies and callbacks come on the main thread).
 */
class DartSide : AutoCloseable {
    val licence = LicenceServerStandIn().start()
    val pos = PosServer(port = 0).start()

    init {
        // The app asks the licence stand-in, never the licence server the code names.
        System.setProperty("ucs.license.url", licence.address)
    }

    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    val executor: DartExecutor = controller.get().flutterEngine!!.dartExecutor

    /** "address:port" of the POS stand-in, as a settings QR code carries it. */
    val posAddress: String get() = "127.0.0.1:${pos.port}"

    sealed class Reply {
        data class Success(val value: Any?) : Reply()
        data class Error(val code: String, val message: String?, val details: Any?) : Reply()
        object NotImplemented : Reply()
    }

    /** Sends one call as Dart would; null when no reply came within [timeoutMs]. */
    fun call(method: String, arguments: Any?, timeoutMs: Long = 30_000): Reply? {
        var reply: Reply? = null
        executor.callFromDart(CHANNEL, method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = Reply.Success(result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                reply = Reply.Error(errorCode, errorMessage, errorDetails)
            }
            override fun notImplemented() { reply = Reply.NotImplemented }
        })
        runMainLooperUntil(timeoutMs) { reply != null }
        return reply
    }

    /** Runs the main looper until [done] holds or [timeoutMs] has passed; true when it held. */
    fun runMainLooperUntil(timeoutMs: Long, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return true
    }

    override fun close() {
        controller.pause().stop().destroy()
        pos.stop()
        licence.stop()
    }

    companion object {
        const val CHANNEL = "mobwaiter/platform"
        const val CALLBACK_CHANNEL = "mobwaiter/connect_channel"

        /** A JSON value as Flutter's codec hands it to Java: ArrayList, HashMap, Integer or Long, Double ... */
        fun fromJson(text: String): Any? = toDart(Json.parseToJsonElement(text))

        private fun toDart(e: JsonElement): Any? = when (e) {
            is JsonNull -> null
            is JsonArray -> ArrayList(e.map { toDart(it) })
            is JsonObject -> HashMap(e.mapValues { toDart(it.value) })
            is JsonPrimitive -> when {
                e.isString -> e.content
                e.booleanOrNull != null -> e.booleanOrNull
                e.longOrNull != null -> e.longOrNull!!.let { if (it in Int.MIN_VALUE..Int.MAX_VALUE) it.toInt() else it }
                else -> e.doubleOrNull
            }
        }
    }
}
