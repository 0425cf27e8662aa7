/*
 * Cancels the pre-receipt of the order named by a String argument and reports the Boolean result
 * as 1 or 0 on the main dispatcher. On failure it reports an error built from the ';'-split
 * exception message, with the arguments in the default text, and then logs the failure.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("RedundantSuspendModifier")
suspend fun MobwaiterSDKGateway.cancelOrderPreReceiptCall(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        val res: Boolean

        res = interactor.cancelOrderPreReceipt(arguments as String)

        withContext(Dispatchers.Main) {
            // The handler receives an Int, not the Boolean.
            callHandler.success(if (res) 1 else 0)
        }
    } catch (e: Exception) {
        val res = e.message?.split(";")

        withContext(Dispatchers.Main) {
            callHandler.error(
                res?.getOrNull(0) ?: "N/A",
                res?.getOrNull(1) ?: "Error during cancelOrderPreReceipt($arguments).",
                e.message
            )
        }
        // Logged only after the error has reached the handler on the main dispatcher.
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
