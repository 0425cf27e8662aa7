/*
 * Creates a draft order on the backend from a String argument. Success and failure go to
 * processCallCreateDraftSuccess or processCallCreateDraftError on the main dispatcher, and
 * failures are then logged as Error_Show.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun createDraftOrderOnBackendCall(
    arguments: Any?,
    interactor: MobwaiterInteractor,
    callHandler: CallHandler
) {
    try {
        val result = interactor.createDraftOrderOnBackend(arguments as String)
        withContext(Dispatchers.Main) {
            processCallCreateDraftSuccess(callHandler, result)
        }
    } catch (e: Exception) {
        // The split parts go to the error routine together with the original arguments.
        val res = e.message?.split(";")
        withContext(Dispatchers.Main) {
            processCallCreateDraftError(callHandler, res, arguments)
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
