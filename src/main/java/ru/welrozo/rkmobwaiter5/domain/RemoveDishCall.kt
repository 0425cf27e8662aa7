/*
 * Calls the SDK removeDish with three string arguments, answers the call handler on the main
 * thread with the result or the split error, and logs failures.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun removeDishCall(
    sdkGateway: MobwaiterSDKGateway,
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        val args = arguments as List<String?>
        val quot = args[0] ?: ""
        // Null or non-numeric ids become 0 rather than failing.
        val pk = args[1]?.toLongOrNull() ?: 0L
        val newCourseId = args[2]?.toLongOrNull() ?: 0L
        val res = sdkGateway.interactor.removeDish(quot, pk, newCourseId)
        withContext(Dispatchers.Main) { removeDishSuccess(callHandler, res) }
    } catch (e: Exception) {
        val errorMessage = e.message
        // Error message carries "code;details"
        val er = errorMessage?.split(";")

        withContext(Dispatchers.Main) { removeDishError(callHandler, er, arguments, e) }

        // Logged only after the handler has been answered.
        sdkGateway.interactor.logEvent(
            "Error_Show",
            hashMapOf("errorMessage" to (errorMessage ?: "N/A"))
        )
    }
}
