/*
 * Lets domain code call Dart methods by forwarding each invocation unchanged over the wrapped
 * MethodChannel.
 */
package ru.welrozo.rkmobwaiter5.gateway

import io.flutter.plugin.common.MethodChannel
import ru.welrozo.rkmobwaiter5.domain.CallbackHandler

class CallbackHandlerImpl(private val methodChannel: MethodChannel) :
    CallbackHandler {
    override fun invokeMethod(method: String, arguments: Any?) {
        methodChannel.invokeMethod(method, arguments)
    }
}
