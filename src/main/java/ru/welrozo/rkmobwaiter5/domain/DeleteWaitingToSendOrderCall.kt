/*
 * Deletes the waiting-to-send order for the table key given as the call argument, then reports the
 * interactor's result or an error to the call handler on the main dispatcher.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MobwaiterSDKGateway.deleteWaitingToSendOrderCall(arguments: Any?, callHandler: CallHandler) {
    try {
        val tableKey = arguments as String

        val deleteResult = interactor.deleteWaitingToSendOrder(tableKey)

        withContext(Dispatchers.Main) {
            callHandler.success(deleteResult)
        }
    } catch (e: Exception) {
        // A message "a;b" yields code a, message b and details "N/A"; a null message gives all
        // three defaults.
        val errorCode: List<String>? = e.message?.split(";")
        withContext(Dispatchers.Main) {
            callHandler.error(errorCode?.getOrNull(0) ?: "N/A",
                    errorCode?.getOrNull(1) ?: "Error during deleteWaitingToSendOrder().",
                    errorCode?.getOrNull(2) ?: "N/A")
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
