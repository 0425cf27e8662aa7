/*
 * Saves the order given as a string argument and answers the call handler directly on the main
 * dispatcher: the interactor's result on success, otherwise an error built from the
 * semicolon-split exception message.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MobwaiterSDKGateway.saveOrderCall(arguments: Any?, callHandler: CallHandler) {
    try {
        val res = interactor.saveOrder(arguments as String)
        withContext(Dispatchers.Main) {
            callHandler.success(res)
        }
    } catch (e: Exception) {
        // The message carries "code;message;details" separated by semicolons
        val errors = e.message?.split(";")
        withContext(Dispatchers.Main) {
            // Details come from the third part, not from the raw message. For example, "7;Locked"
            // gives code "7", message "Locked" and details "N/A".
            callHandler.error(
                errors?.getOrNull(0) ?: "N/A",
                errors?.getOrNull(1) ?: "Error during saveOrder().",
                errors?.getOrNull(2) ?: "N/A"
            )
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
