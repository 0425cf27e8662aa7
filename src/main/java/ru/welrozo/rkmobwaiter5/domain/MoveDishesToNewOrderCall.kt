/*
 * Moves dishes to a new order from three strings in the argument list. The nullable result goes to
 * moveDishesToNewOrderSuccess, and failures go to moveDishesToNewOrderError, both on the main
 * dispatcher. Failures are then logged.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MobwaiterSDKGateway.moveDishesToNewOrderCall(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        val args = arguments as List<String>
        // Named arguments keep the list order mapped: element 1 is the dishes JSON, element 2 the
        // table id.
        val res: String? = interactor.moveDishesToNewOrder(
            orderGuid = args[0],
            orderDishesJson = args[1],
            tableId = args[2]
        )
        withContext(Dispatchers.Main) { moveDishesToNewOrderSuccess(callHandler, res) }
    } catch (e: Exception) {
        // the message may carry an error code and a description separated by ';'
        val res = e.message?.split(";")
        withContext(Dispatchers.Main) { moveDishesToNewOrderError(callHandler, res, e) }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
