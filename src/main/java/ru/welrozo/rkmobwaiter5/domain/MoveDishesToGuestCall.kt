/*
 * Moves dishes to a guest from three strings in the argument list. Success is reported as 1 or 0
 * on the main dispatcher. On failure it reports an error from the split message, with the
 * arguments in the default text, and then logs the failure as Error_Show.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MobwaiterSDKGateway.moveDishesToGuestCall(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        val args = arguments as List<String>
        // The second element must parse as Int: "2" gives guest 2, while "x" throws
        // NumberFormatException and is reported. A list shorter than three also throws.
        val res: Boolean = interactor.moveDishesToGuest(
            orderGuid = args[0],
            guestId = args[1].toInt(),
            orderDishesJson = args[2],
        )
        // The Boolean is sent as an Int.
        withContext(Dispatchers.Main) { callHandler.success(if (res) 1 else 0) }

    } catch (e: Exception) {
        // the message may carry an error code and a description separated by ';'
        val res = e.message?.split(";")
        withContext(Dispatchers.Main) {
            callHandler.error(
                res?.getOrNull(0) ?: "N/A",
                res?.getOrNull(1) ?: "Error during moveDishToGuest($arguments).",
                e.message
            )
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
