/*
 * Prints a guest pre-receipt: reads a GUID and an optional session id, calls the interactor, and
 * replies on the main dispatcher; failures are split into a code and a message, reported, then
 * logged.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
internal suspend fun MobwaiterSDKGateway.printPreReceiptForGuest(arguments: Any?, callHandler: CallHandler) {
    try {
        val list = arguments as List<String>
        val guid = list[0]
        // A null session id becomes -1; a non-numeric one throws and is reported as an error.
        val sessionId: String? = list[1]
        val result =
            interactor.printOrderPreReceiptForGuest(guid, sessionId?.toInt() ?: -1)
        withContext(Dispatchers.Main) {
            callHandler.success(result)
        }
    } catch (e: Exception) {
        // Error messages come as "code;message"
        val array = e.message?.split(";")
        withContext(Dispatchers.Main) {
            callHandler.error(
                errorCode = array?.getOrNull(0) ?: "N/A",
                errorMessage = array?.getOrNull(1) ?: "Error during printPreReceiptForGuest($arguments).",
                errorDetails = e.message
            )
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
