/*
 * Passes the Boolean argument to the interactor's reserved-orders setting, then answers the call
 * handler on the main dispatcher with success, or with split error details plus an "Error_Show"
 * log event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MobwaiterSDKGateway.showReservedOrders(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        // A null or non-Boolean argument fails this cast and takes the error path.
        val show: Boolean = (arguments as Boolean)
        interactor.setShowReservedOrders(show)
        withContext(Dispatchers.Main) {
            setShowReservedOrdersSuccess(callHandler)
        }
    } catch (e: Exception) {
        val errorDetails = e.message?.split(";")
        withContext(Dispatchers.Main) {
            setShowReservedOrdersError(callHandler, errorDetails)
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message
            ?: "N/A")))
    }
}
