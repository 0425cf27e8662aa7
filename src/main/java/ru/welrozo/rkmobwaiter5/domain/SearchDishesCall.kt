/*
 * Searches dishes by the string argument and replies on the main dispatcher with the interactor's
 * result. For any Exception it replies with a fixed code and message, using the raw exception
 * message as details, and then logs it.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MobwaiterSDKGateway.searchDishesCall(arguments: Any?, callHandler: CallHandler) {
    try {
        val dishes = interactor.searchDishes(arguments as String)
        withContext(Dispatchers.Main) {
            callHandler.success(dishes)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            callHandler.error("N/A", "Error during searchDishes().", e.message)
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
