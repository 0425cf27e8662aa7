/*
 * Reports a getRestaurant failure: split code and message, otherwise "N/A" and a default text.
 */
package ru.welrozo.rkmobwaiter5.domain

fun getRestaurantError(handler: CallHandler, list: List<String>?, e: Exception) {
    val code = list?.getOrNull(0) ?: "N/A"
    val error = list?.getOrNull(1) ?: "Error during getRestaurant()."
    handler.error(code, error, e.message)
}
