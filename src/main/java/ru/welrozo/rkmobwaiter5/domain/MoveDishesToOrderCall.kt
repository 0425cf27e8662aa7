/*
 * Moves dishes between orders using four strings from the argument list. The Boolean result goes
 * through moveDishesToOrderSuccess on the main dispatcher, and failures go through
 * moveDishesToOrderError. Failures are then logged as Error_Show.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
internal suspend fun MobwaiterSDKGateway.moveDishesToOrderCall(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        val params = arguments as List<String>
        val orderId = params[0]
        val dishList = params[1]
        val oldOrderId = params[2]
        // The mode must parse as Int, so "1" gives 1. A non-numeric mode or a list shorter than
        // four throws and is reported.
        val modeCode = params[3].toInt()
        val res = interactor.moveDishesToOrder(orderId, dishList, oldOrderId, modeCode)
        withContext(Dispatchers.Main) {
            moveDishesToOrderSuccess(callHandler, res)
        }
    } catch (e: Exception) {
        val errorInfo = e.message?.split(";")
        withContext(Dispatchers.Main) {
            moveDishesToOrderError(callHandler, errorInfo, e)
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
