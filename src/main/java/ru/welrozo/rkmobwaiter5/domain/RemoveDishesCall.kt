/*
 * Removes dishes for a call whose argument is a list of three strings: dishes JSON, customer and
 * user id. invoke passes them to the interactor's removeDishes. On the main dispatcher it hands
 * the String result to RemoveDishesSuccess, or any Exception, with its message split on
 * semicolons, to RemoveDishesError, then logs the error.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoveDishesCall(
    private val arguments: Any?,
    private val gateway: MobwaiterSDKGateway,
    private val callHandler: CallHandler,
    ) {

    suspend operator fun invoke() {
        try {
            // Null entries become empty strings. A list with fewer than three entries throws here,
            // and that is reported as an error.
            val dishesJson = (arguments as List<String?>)[0] ?: ""

            val customer = arguments[1] ?: ""
            // A missing or non-numeric user id becomes 0; for example "abc" gives 0L and "12"
            // gives 12L.
            val user = arguments[2]?.toLongOrNull() ?: 0L

            // Remove via interactor
            val res = gateway.interactor.removeDishes(
                dishesJson,
                customer,
                user
            )

            withContext(Dispatchers.Main) {
                RemoveDishesSuccess(callHandler, res).invoke()
            }
        } catch (exp: Exception) {
            val res = exp.message?.split(";")
            withContext(Dispatchers.Main) {
                RemoveDishesError(callHandler, res, arguments, exp).invoke()
            }
            // Пишем в лог
            val parameters = hashMapOf<Any, Any>("errorMessage" to (exp.message ?: "N/A"))
            gateway.interactor.logEvent("Error_Show", parameters)
        }
    }
}
