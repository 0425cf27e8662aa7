/*
 * Follows the same flow as the dish-removal call but for saveOrderDishes: it passes quot, order id
 * and dish data, answers the handler on the main thread, and logs errors.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveOrderDishesCall(
    sdkGateway: MobwaiterSDKGateway,
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        val args = arguments as List<String?>
        val quot = args[0] ?: ""
        val orderId = args[1] ?: ""
        val dishesData = args[2] ?: ""
        val res = sdkGateway.interactor.saveOrderDishes(quot, orderId, dishesData)
        withContext(Dispatchers.Main) { saveOrderDishesSuccess(callHandler, res) }
    } catch (e: Exception) {
        print("MobwaiterSDKGateway.saveOrderDishes()")
        // A null message leaves er null, so the error helper falls back to its defaults.
        val er = e.message?.split(";")
        withContext(Dispatchers.Main) {saveOrderDishesError(callHandler, er, arguments, e)}
        sdkGateway.interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
