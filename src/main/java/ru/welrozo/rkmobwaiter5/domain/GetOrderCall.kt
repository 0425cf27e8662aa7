/*
 * Fetches an order by a String id and passes the result straight to the handler on the main
 * dispatcher. On failure it reports the ';'-split message parts and then logs the failure as
 * Error_Show.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MobwaiterSDKGateway.getOrderCall(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        // A non-String argument throws a ClassCastException and is reported through the error
        // path.
        val orderId = arguments as String
        val res = interactor.getOrder(orderId)
        withContext(Dispatchers.Main) {
            callHandler.success(res)
        }
    } catch (e: Exception) {
        val errorInfo = e.message?.split(";")
        withContext(Dispatchers.Main) {
            // Details come from the third split part, not the exception, so "4;Gone" gives details
            // "N/A".
            callHandler.error(
                errorInfo?.getOrNull(0) ?: "N/A",
                errorInfo?.getOrNull(1) ?: "Error during getOrder().",
                errorInfo?.getOrNull(2) ?: "N/A"
            )
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
