/*
 * Runs addGuest on the interactor with a String argument. The result goes to addGuestSuccess on
 * the main dispatcher. Any exception goes to addGuestError, then is logged as Error_Show.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MobwaiterSDKGateway.addGuestCall(arguments: Any?, callHandler: CallHandler) {
    try {
        // A non-String argument throws a ClassCastException here and takes the error path.
        val res = interactor.addGuest(arguments as String)

        withContext(Dispatchers.Main) { addGuestSuccess(callHandler, res) }

    } catch (e: Exception) {
        // error message carries "code;message"
        val errorData = e.message?.split(";")

        withContext(Dispatchers.Main) { addGuestError(callHandler, errorData, e) }

        // Logging happens after the handler has heard of the error.
        interactor.logEvent(
            "Error_Show",
            hashMapOf("errorMessage" to (e.message ?: "N/A") as Any)
        )
    }
}
