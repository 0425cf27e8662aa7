/*
 * Prints receipts for all guests of the order named by a String argument, and reports the Boolean
 * as 1 or 0 on the main dispatcher. On failure it reports an error from the split message, with
 * the arguments in the default text, and then logs the failure as Error_Show.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("RedundantSuspendModifier")
suspend fun MobwaiterSDKGateway.printAllGuestsReceiptCall(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        val receipt: Boolean

        // A non-String argument throws a ClassCastException here and is reported as an error.
        receipt = interactor.printAllGuestsReceipt(arguments as String)

        withContext(Dispatchers.Main) {
            callHandler.success(if (receipt) 1 else 0)
        }
    } catch (e: Exception) {
        val res = e.message?.split(";")

        withContext(Dispatchers.Main) {
            callHandler.error(
                res?.getOrNull(0) ?: "N/A",
                res?.getOrNull(1) ?: "Error during printAllGuestsReceipt($arguments).",
                e.message
            )
        }
        // Logging runs after the handler has been told of the failure.
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
