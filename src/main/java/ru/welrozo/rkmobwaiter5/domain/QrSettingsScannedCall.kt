/*
 * Passes the scanned settings string to the interactor and replies on the main dispatcher. Any
 * Exception, including a failed cast or a null result, goes to processCallQrSettingsScannedError
 * with its message split on semicolons, and is then logged as an Error_Show event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MobwaiterSDKGateway.qrSettingsScannedCall(
    arguments: Any?,
    callHandler: CallHandler,
) {
    try {
        val url = arguments as String
        // Обработка отсканированного QR-кода с настройками
        val res = interactor.qrSettingsScanned(url)
        withContext(Dispatchers.Main) {
            // A null result throws here, inside the try, so it is reported through the error path.
            processCallQrSettingsScannedSuccess(callHandler, res!!)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            processCallQrSettingsScannedError(callHandler, e.message?.split(";"))
        }
        val params = hashMapOf<Any, Any>()
        params.put("errorMessage", e.message ?: "N/A")
        interactor.logEvent("Error_Show", params)
    }
}
