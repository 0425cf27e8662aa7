/*
 * Looks up the ModiScheme for the code in the first argument via the gateway interactor and
 * reports success or failure to the call handler on the main thread, logging any failure
 * afterwards.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun processCallGetModiScheme(
    arguments: Any?,
    gateway: MobwaiterSDKGateway,
    callHandler: CallHandler,
) {
    try {
        // A non-list argument, an empty list or a non-numeric string throws here and is reported
        // through the catch branch.
        val code = (arguments as List<String>)[0].toLong()
        val res = gateway.interactor.getModiScheme(code)
        withContext(Dispatchers.Main) { processCallGetModiSchemeSuccess(callHandler, res) }
    } catch (e: Exception) {
        val formattingErrorMessageList = e.message?.split(";")
        withContext(Dispatchers.Main) { processCallGetModiSchemeError(callHandler, formattingErrorMessageList) }
        gateway.interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
