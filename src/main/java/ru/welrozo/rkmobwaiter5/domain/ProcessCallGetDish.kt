/*
 * Fetches a dish for the code in the first argument through the gateway interactor, then hands the
 * result, or the exception message split into parts, to the call handler on the main thread.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun processCallGetDish(
    arguments: Any?,
    gateway: MobwaiterSDKGateway,
    callHandler: CallHandler,
) {
    try {
        val code = (arguments as List<String>)[0].toLong()
        val res = gateway.interactor.getDish(code)
        withContext(Dispatchers.Main) { processCallGetDishSuccess(callHandler, res) }
    } catch (e: Exception) {
        // Splitting "42;Not found;x" yields code, title and detail; a null message passes null, so
        // every field takes its default.
        val formattingErrorMessageList = e.message?.split(";")
        withContext(Dispatchers.Main) { processCallGetDishError(callHandler, formattingErrorMessageList) }
        gateway.interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
