/*
 * Sets the menu sort type through the gateway's interactor and replies true to the call handler on
 * the main dispatcher. Any exception becomes an error reply plus an Error_Show log event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Тип сортировки меню
 *
 * Returns:
 * - BooleanValue(true) - установка выполнена; при ошибке вызывается error()
 * */
internal suspend fun setMenuSortTypeAndNotify(sdkGateway: MobwaiterSDKGateway, arguments: Any?, callhandler: CallHandler) {
    try {
        sdkGateway.interactor.setMenuSortType(arguments as Int)
        withContext(Dispatchers.Main) { callhandler.success(true) }
    }
    catch (e: Exception) {
        val errors = e.message?.split(";")
        // The message is split on semicolons: "E1;Bad value" gives code E1, message Bad value and
        // details N/A. A null message gives all defaults.
        withContext(Dispatchers.Main) { callhandler.error(errors?.getOrNull(0) ?: "N/A", errors?.getOrNull(1) ?: "Error during setMenuSortType().", errors?.getOrNull(2) ?: "N/A") }
        sdkGateway.interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
