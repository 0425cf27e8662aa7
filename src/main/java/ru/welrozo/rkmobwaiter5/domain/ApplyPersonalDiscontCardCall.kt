/*
 * Applies a personal discount card through the gateway's interactor and reports the result or the
 * split error to the call handler on the main thread.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun applyPersonalDiscontCardCall(arguments: List<String>, gateway: MobwaiterSDKGateway, callHandler: CallHandler) {

    try {

        // Only the mask is required; an empty list throws here, and the catch reports it as an
        // error.
        val discountCardMask = arguments[0]
        val tableId = arguments.getOrNull(1) ?: ""
        // A non-numeric terminal id also throws into the error path.
        val terminalId = arguments.getOrNull(2)?.toInt() ?: -1
        val creditVisible = arguments.getOrNull(3) == "1"

        val result = gateway.interactor.applyPersonalDiscontCard(discountCardMask, tableId, terminalId, creditVisible)
        withContext(Dispatchers.Main) {
            reportApplyDiscountSuccess(callHandler, result)
        }
    } catch (exception: Exception) {

        // Error messages are ";"-separated parts: code, message, details
        val errorResult = exception.message?.split(";")
        withContext(Dispatchers.Main) { reportApplyDiscountError(callHandler, errorResult, arguments) }

        gateway.interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (exception.message ?: "N/A")))
    }

}
