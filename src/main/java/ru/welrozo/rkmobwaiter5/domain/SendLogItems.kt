/*
 * Fetches log items from the named folder through the interactor and passes the result, or any
 * failure, to the log-item callbacks on the main dispatcher, then logs any failure.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
internal suspend fun MobwaiterSDKGateway.sendLogItems(arguments: Any?, callHandler: CallHandler) {
    try {
        val list = arguments as List<String>
        val folder = list[0].toString()
        val result = interactor.getLogItemsToSend(folder)
        withContext(Dispatchers.Main) {
            getLogItemsToSendSuccess(callHandler, result)
        }
    } catch (e: Exception) {
        // Error messages come as "code;message"
        val array = e.message?.split(";")
        withContext(Dispatchers.Main) {
            // The split array is passed whole and is null when the exception has no message.
            getLogItemsToSendError(
                callHandler,
                res = array,
                e = e
            )
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
