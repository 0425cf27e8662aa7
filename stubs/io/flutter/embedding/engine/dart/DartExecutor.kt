// Stand-in for the Flutter engine (io.flutter.*), which no registry here serves: only the members
// this program uses. No Dart runs; this class plays the Dart side of the method channels.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The messenger between the platform and "Dart". The platform side sets handlers and invokes
 * methods through MethodChannel; the Dart side (a test or the runner) calls [callFromDart] and
 * reads what the platform invoked in [invocations] (or hears it through [onInvocation]).
 */
class DartExecutor : BinaryMessenger {
    /** One call the platform made into Dart on a channel. */
    data class Invocation(val channel: String, val method: String, val arguments: Any?)

    private val handlers = ConcurrentHashMap<String, MethodChannel.MethodCallHandler>()

    /** Every call the platform made into Dart, in order. */
    val invocations: MutableList<Invocation> = CopyOnWriteArrayList()

    /** Told of each call into Dart as it is made (on the caller's thread). */
    @Volatile
    var onInvocation: ((Invocation) -> Unit)? = null

    val binaryMessenger: BinaryMessenger
        get() = this

    override fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    override fun send(channel: String, call: MethodCall) {
        val invocation = Invocation(channel, call.method, call.arguments)
        invocations.add(invocation)
        onInvocation?.invoke(invocation)
    }

    /** Dart sends [method] with [arguments] on [channel]; with no handler there it is not implemented. */
    fun callFromDart(channel: String, method: String, arguments: Any?, result: MethodChannel.Result) {
        val handler = handlers[channel]
        if (handler == null) {
            result.notImplemented()
        } else {
            handler.onMethodCall(MethodCall(method, arguments), result)
        }
    }
}
