/*
 * Sends a password request for the string argument to the interactor. On the main dispatcher it
 * passes the Boolean result to requestPasswordSuccess, or any Exception to requestPasswordError.
 * It then logs the exception message as an Error_Show event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//Запрос пароля
suspend fun MobwaiterSDKGateway.requestPasswordCall(arguments: Any?, callHandler: CallHandler) {
    try {
        val result: Boolean = interactor.requestPassword(arguments as String)
        withContext(Dispatchers.Main) {
            requestPasswordSuccess(callHandler, result)
        }
        return
    } catch (e: Exception) {
        val errorMessage = e.message
        val errorParts = errorMessage?.split(";")
        withContext(Dispatchers.Main) {
            requestPasswordError(callHandler, e)
        }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
