/*
 * Runs calcOrder from a list of an order string and a number, and reports the outcome on the main
 * dispatcher. Unlike most calls here, failures are not logged.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun calcOrderCall(
    arguments: Any?,
    interactor: MobwaiterInteractor,
    callHandler: CallHandler
) {
    try {
        val list = arguments as List<String?>
        // A missing or non-numeric second argument falls back to -1
        val number = list[1]?.toIntOrNull() ?: -1
        // A null first element becomes an empty string, so ["a", "x"] calls calcOrder("a", -1). A
        // list shorter than two throws and is reported as an error.
        val result = interactor.calcOrder(list[0] ?: "", number)
        withContext(Dispatchers.Main) {
            calcOrderSuccess(callHandler, result)
        }
    } catch (e: Exception) {
        // A message "5;Closed;late" splits into code, message and details for calcOrderError.
        val res = e.message?.split(";")
        withContext(Dispatchers.Main) {
            calcOrderError(callHandler, res, arguments)
        }
    }
}
