/*
 * Saves course assignments for dishes from a list of three strings: dishes JSON, customer and user
 * id. invoke passes them to the interactor's saveCourseOrderDishes. On the main dispatcher it
 * hands the result to setCourseForDishesSuccess, or any Exception, with its message split on
 * semicolons, to setCourseForDishesError, then logs the error.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetCourseForDishesCall(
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
            // A missing or non-numeric user id is passed on as null; for example "12" gives 12L.
            val user = arguments[2]?.toLongOrNull()

            // Save via interactor
            val res = gateway.interactor.saveCourseOrderDishes(
                dishesJson,
                customer,
                user
            )

            withContext(Dispatchers.Main) {
                setCourseForDishesSuccess(callHandler, res)
            }
        } catch (exp: Exception) {
            val res = exp.message?.split(";")
            withContext(Dispatchers.Main) {
                setCourseForDishesError(callHandler, res, arguments, exp)
            }
            // Пишем в лог
            val parameters = hashMapOf<Any, Any>("errorMessage" to (exp.message ?: "N/A"))
            gateway.interactor.logEvent("Error_Show", parameters)
        }
    }
}
