/*
 * Enters the order for a room and table through the gateway's interactor. Success or failure is
 * then reported to the handler on the main dispatcher, and any failure is also logged as an
 * Error_Show event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun processCallEnterOrder(arguments: Any?, gateway: MobwaiterSDKGateway, callHandler: CallHandler) {
    try {
        // A non-list argument, or a list with fewer than two items, throws here and is handled by
        // the catch below.
        val argumentList = arguments as List<String>
        val roomId = argumentList[0]
        val tableId = argumentList[1]
        val res = gateway.interactor.enterOrder(roomId, tableId)

        withContext(Dispatchers.Main) {
            enterOrderSuccess(callHandler, res)
        }
    } catch (e: Exception) {
        val messageList = e.message?.split(";")
        withContext(Dispatchers.Main) {
            enterOrderError(callHandler, messageList, arguments, e)
        }
        gateway.interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
