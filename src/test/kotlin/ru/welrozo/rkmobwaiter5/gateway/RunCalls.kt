package ru.welrozo.rkmobwaiter5.gateway

import io.flutter.embedding.engine.dart.DartExecutor
import java.io.File
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): MainActivity under Robolectric, the POS and licence stand-ins on
 * loopback, and the method calls of the file named by the system property "calls" sent through
 * the platform channel one by one, as Dart would send them. Skipped when "calls" is not set.
 *
 * A line of the file is a method name, then optionally its arguments as JSON; ${POS} in a line
 * stands for the POS stand-in's "address:port". Blank lines and lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner::class)
class RunCalls {
    @Test
    fun run() {
        val calls = System.getProperty("calls")
        assumeTrue("no calls file given (-Dcalls=FILE)", calls != null)
        val timeoutMs = System.getProperty("calls.timeout.ms")?.toLong() ?: 30_000
        DartSide().use { dart ->
            val show = { it: DartExecutor.Invocation -> println("<< ${it.method} ${it.arguments}   (callback into Dart on ${it.channel})") }
            // Callbacks come on the main looper, which runs only while this thread waits for a reply.
            dart.executor.invocations.forEach(show)
            dart.executor.onInvocation = show
            println("POS stand-in on ${dart.posAddress}, licence stand-in on ${dart.licence.address}")
            for (raw in File(calls).readLines()) {
                val line = raw.trim().replace("\${POS}", dart.posAddress)
                if (line.isEmpty() || line.startsWith("#")) continue
                val method = line.substringBefore(' ')
                val json = line.substringAfter(' ', "").trim()
                println("> $method ${json}")
                val reply = dart.call(method, if (json.isEmpty()) null else DartSide.fromJson(json), timeoutMs)
                println(when (reply) {
                    is DartSide.Reply.Success -> "< ${reply.value}"
                    is DartSide.Reply.Error -> "< error ${reply.code}: ${reply.message} (${reply.details})"
                    DartSide.Reply.NotImplemented -> "< not implemented"
                    null -> "< no reply within $timeoutMs ms"
                })
            }
            // Callbacks that come after the last reply still get printed.
            dart.runMainLooperUntil(1_000) { false }
        }
    }
}
