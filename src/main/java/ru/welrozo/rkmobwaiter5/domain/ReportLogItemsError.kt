/*
 * Reports a logItemsSent error from the split parts with defaults, passing the exception message
 * as details.
 */
package ru.welrozo.rkmobwaiter5.domain

fun reportLogItemsError(callHandler: CallHandler, res: List<String>?, e: Exception) {
    val code = res?.getOrNull(0) ?: "N/A"
    val message = res?.getOrNull(1) ?: "Error during logItemsSent()."

    callHandler.error(
        code,
        message,
        e.message
    )
}
