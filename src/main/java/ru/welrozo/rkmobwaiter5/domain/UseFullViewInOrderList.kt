/*
 * Casts the argument to Boolean, stores it as the full-view setting through the interactor, and
 * replies true or an error on the main dispatcher.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MobwaiterSDKGateway.useFullViewInOrderList(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        val useFullViewInOrderList: Boolean = (arguments as Boolean)

        interactor.setUseFullViewInOrderList(useFullViewInOrderList)

        withContext(Dispatchers.Main) {
            callHandler.success(true)
        }

    } catch (e: Exception) {
        // For example, the message "A;B" gives code A, message B and details "N/A", and a null
        // message falls back to all three defaults.
        val errorDetails = e.message?.split(";")

        withContext(Dispatchers.Main) {
            callHandler.error(
                errorDetails?.getOrNull(0) ?: "N/A",
                errorDetails?.getOrNull(1) ?: "Error during setUseFullViewInOrderList().",
                errorDetails?.getOrNull(2) ?: "N/A"
            )
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message
            ?: "N/A")))
    }
}
