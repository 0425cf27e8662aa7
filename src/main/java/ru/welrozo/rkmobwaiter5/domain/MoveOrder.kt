/*
 * Moves an order to another table: takes two GUIDs from the argument list, calls the interactor,
 * and replies on the main dispatcher with the result, or with an error that is then also logged.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
internal suspend fun MobwaiterSDKGateway.moveOrder(arguments: Any?, callHandler: CallHandler) {
    try {
        val list = arguments as List<String>
        // The table GUID comes first and the order GUID second, but the interactor takes them in
        // the reverse order.
        val tableToMoveOrderGuid = list[0]
        val orderToMoveGuid = list[1]
        val result =
            interactor.moveOrderToTable(orderToMoveGuid, tableToMoveOrderGuid)
        withContext(Dispatchers.Main) {
            callHandler.success(result)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            callHandler.error(
                errorCode = "N/A",
                errorMessage = "Error during moveOrderToTable().",
                errorDetails = e.message
            )
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
