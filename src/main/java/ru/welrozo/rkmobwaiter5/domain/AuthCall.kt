/*
 * Runs the auth request on the caller's coroutine context and passes the outcome to the call
 * handler on the main dispatcher, as a success or as an error split on ';'. Failures are then also
 * logged as an "Error_Show" event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AuthCall(
    private val arguments: Any?,
    private val gateway: MobwaiterSDKGateway,
    private val callHandler: CallHandler
) {
    suspend operator fun invoke() {
        try {
            // A non-String argument throws here and takes the same error path as any failure from
            // auth.
            val argumentsAsList = arguments as String
            val res = gateway.interactor.auth(argumentsAsList)
            withContext(Dispatchers.Main) {
                AuthSuccess(callHandler, res).invoke()
            }
        } catch (e: Exception) {
            val errorMessage = e.message
            val errorMessageList = errorMessage?.split(";")
            withContext(Dispatchers.Main) {
                AuthError(callHandler, errorMessageList, arguments, e).invoke()
            }
            gateway.interactor.logEvent(
                "Error_Show",
                HashMap<Any, Any>().apply {
                    put(
                        "errorMessage",
                        errorMessage ?: "N/A"
                    )
                }
            )
        }
    }
}
