/*
 * Adapts one Flutter method-call result to CallHandler, passing success values and errors through.
 */
package ru.welrozo.rkmobwaiter5.gateway

import io.flutter.plugin.common.MethodChannel
import ru.welrozo.rkmobwaiter5.domain.CallHandler

class CallHandlerImpl(private val callResult: MethodChannel.Result) :
    CallHandler {
    override fun success(result: Any?) {
        callResult.success(result)
    }

    override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
        // Flutter requires a non-null error code, so null becomes N/A.
        callResult.error(errorCode ?: "N/A", errorMessage, errorDetails)
    }
}
