/*
 * Reports a getWaiterMessages failure: split code and message, otherwise "N/A" and a default.
 */
package ru.welrozo.rkmobwaiter5.domain

fun getWaiterMessagesError(handler: CallHandler, list: List<String>?, e: Exception) {
    val code = list?.getOrNull(0) ?: "N/A"
    val error = list?.getOrNull(1) ?: "Error during getWaiterMessages()."
    handler.error(code, error, e.message)
}
