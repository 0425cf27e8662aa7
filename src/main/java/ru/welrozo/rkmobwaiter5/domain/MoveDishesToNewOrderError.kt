/*
 * Reports a moveDishesToNewOrder failure: split code and message, with the exception message as
 * details.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun moveDishesToNewOrderError(
    callHandler: CallHandler,
    res: List<String>?,
    e: Exception
) {
    callHandler.error(
        res?.getOrNull(0) ?: "N/A",
        res?.getOrNull(1) ?: "Error during moveDishesToNewOrder().",
        e.message
    )
}
