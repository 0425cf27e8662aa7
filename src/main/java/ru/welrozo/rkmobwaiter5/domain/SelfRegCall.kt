/*
 * Runs self-registration with the string argument. On the main dispatcher it passes the Boolean
 * result to selfRegSuccess, or the semicolon-split exception message to selfRegError, and then
 * logs the exception message.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//Самостоятельная регистрация
suspend fun MobwaiterSDKGateway.selfRegCall(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        val result = interactor.selfReg(arguments as String)
        withContext(Dispatchers.Main) { selfRegSuccess(callHandler, res = result) }
        return
    } catch (e: Exception) {
        val errorParts = e.message?.split(";")
        withContext(Dispatchers.Main) { selfRegError(callHandler, errorParts, e) }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
