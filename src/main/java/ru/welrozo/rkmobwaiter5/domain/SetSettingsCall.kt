/*
 * Follows the auth call's flow for setSettings. The String argument goes through the gateway's
 * interactor, and the result or split error reaches the handler on the main dispatcher. Failures
 * are then logged as "Error_Show".
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetSettingsCall(
    private val arguments: Any?,
    private val gateway: MobwaiterSDKGateway,
    private val callHandler: CallHandler
) {
    suspend operator fun invoke() {
        try {
            val argumentsAsList = arguments as String
            val res = gateway.interactor.setSettings(argumentsAsList)
            withContext(Dispatchers.Main) {
                SetSettingsSuccess(callHandler, res).invoke()
            }
        } catch (e: Exception) {
            val errorMessage = e.message
            val errorMessageList = errorMessage?.split(";")
            withContext(Dispatchers.Main) {
                SetSettingsError(callHandler, errorMessageList, arguments, e).invoke()
            }
            // Logging runs only after the handler has been told, back on the caller's context.
            gateway.interactor.logEvent(
                "Error_Show",
                HashMap<Any, Any>().apply {
                    put("errorMessage", errorMessage ?: "N/A")
                }
            )
        }
    }
}
