/*
 * Reports a setCourseForDishes failure; a missing code becomes N/A and missing details echo the
 * call arguments.
 */
package ru.welrozo.rkmobwaiter5.domain

fun setCourseForDishesError(
    callHandler: CallHandler,
    res: List<String>?,
    arguments: Any?,
    e: Exception
) {
    val errorCode = res?.getOrNull(0) ?: "N/A"
    val errorDetails = res?.getOrNull(1) ?: "Error during setCourseForDishes($arguments)."
    callHandler.error(errorCode, errorDetails, e.message)
}
