/*
 * Exits the order whose id is the call's argument. The boolean result or the error goes to the
 * handler on the main dispatcher, and failures are logged as Error_Show.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun processCallExitOrder(arguments: Any?, gateway: MobwaiterSDKGateway, callHandler: CallHandler) {
    try {
        // A non-String argument throws here and is reported as an error.
        val orderId = arguments as String
        val res = gateway.interactor.exitOrder(orderId)
        withContext(Dispatchers.Main) {
            processCallExitOrderSuccess(callHandler, res)
        }
    } catch (e: Exception) {
        val messageList = e.message?.split(";")
        withContext(Dispatchers.Main) {
            processCallExitOrderError(callHandler, messageList, arguments, e)
        }
        gateway.interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
