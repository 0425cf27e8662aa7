/*
 * Deletes an order given a two-item string list holding the order GUID and the order number. It
 * answers the caller on the main dispatcher with the interactor's result, or with an error built
 * from the exception message, and then logs the error.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun processCallDeleteOrder(mobwaiterSDKGateway: MobwaiterSDKGateway, arguments: Any?, result: CallHandler) {
    try {
        val args = arguments as List<String?>
        val orderGUID = args[0] ?: ""
        // A missing or non-numeric order number is passed on as null.
        val orderNumber = args[1]?.toLongOrNull()
        val res = mobwaiterSDKGateway.interactor.deleteOrder(orderGUID, orderNumber)
        withContext(Dispatchers.Main) { result.success(res) }
    } catch (e: Exception) {
        val res: List<String> = e.message?.split(";") ?: listOf()
        withContext(Dispatchers.Main) {
            reportDeleteOrderError(result, res, arguments, e)
        }
        mobwaiterSDKGateway.interactor.logEvent(
            "Error_Show",
            hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}

fun reportDeleteOrderError(result: CallHandler, res: List<String>?, arguments: Any?, e: Exception) {
    result.error(
        res?.getOrNull(0) ?: "N/A",
        res?.getOrNull(1) ?: "Error during deleteOrder(${arguments}).",
        e.message)
}
