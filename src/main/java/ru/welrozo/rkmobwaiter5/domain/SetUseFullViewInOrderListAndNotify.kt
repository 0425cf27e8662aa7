/*
 * Sets the full-view flag for the order list through the interactor and replies true on the main
 * dispatcher. An exception becomes an error reply and an Error_Show event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Устанавливает использование полного отображения заказа в списке
 *
 * Returns:
 * - BooleanValue(true) - установка выполнена; при ошибке вызывается error()
 * */
internal suspend fun setUseFullViewInOrderListAndNotify(gateway: MobwaiterSDKGateway, arguments: Any?, callHandler: CallHandler) {
    try {
        // A null or non-Boolean argument makes the cast throw, so nothing is set and the error
        // path runs.
        gateway.interactor.setUseFullViewInOrderList(arguments as Boolean)
        withContext(Dispatchers.Main) { callHandler.success(true) }
    }
    catch (e: Exception) {
        val errors = e.message?.split(";")
        // Parts beyond the third semicolon-separated field are dropped, and any missing part falls
        // back to its default.
        withContext(Dispatchers.Main) { callHandler.error(errors?.getOrNull(0) ?: "N/A", errors?.getOrNull(1) ?: "Error during setUseFullViewInOrderList().", errors?.getOrNull(2) ?: "N/A") }
        gateway.interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
