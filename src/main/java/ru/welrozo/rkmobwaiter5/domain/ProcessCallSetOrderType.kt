/*
 * Sets an order's type from an order GUID and a numeric string. It sends the interactor's result,
 * or an error, to the caller on the main dispatcher, then logs any failure.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun processCallSetOrderType(mobwaiterSDKGateway: MobwaiterSDKGateway, arguments: Any?, result: CallHandler) {
    try {
        // A null or non-list argument, or a list with fewer than two items, throws here or on the
        // next lines and ends in the error branch.
        val args = arguments as List<String?>
        val orderGUID = args[0] ?: ""
        val orderType = args[1]?.toLongOrNull() ?: 0L
        val res = mobwaiterSDKGateway.interactor.setOrderType(orderGUID, orderType)
        withContext(Dispatchers.Main) { result.success(res) }
    } catch (e: Exception) {
        val res: List<String> = e.message?.split(";") ?: listOf()
        withContext(Dispatchers.Main) {
            result.error(
                res.getOrNull(0) ?: "N/A",
                res.getOrNull(1) ?: "Error during setOrderType(${arguments}).",
                e.message)
        }
        mobwaiterSDKGateway.interactor.logEvent(
            "Error_Show",
            hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
