/*
 * Casts the argument to Boolean, stores it as the stop-list setting through the interactor, and
 * replies true or an error on the main dispatcher.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MobwaiterSDKGateway.useStopLists(
    arguments: Any?,
    callHandler: CallHandler
) {

    try {
        val use: Boolean = (arguments as Boolean)

        interactor.setUseStopLists(use)

        withContext(Dispatchers.Main) {
            callHandler.success(true)
        }
    } catch (e: Exception) {
        val errorDetails = e.message?.split(";")

        withContext(Dispatchers.Main) {
            callHandler.error(
                errorDetails?.getOrNull(0) ?: "N/A",
                errorDetails?.getOrNull(1) ?: "Error during setUseStopLists().",
                errorDetails?.getOrNull(2) ?: "N/A"
            )
        }
        // This is logged after the error reply, under the event name "Error_Show", with the raw
        // message or "N/A".
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message
            ?: "N/A")))
    }
}
