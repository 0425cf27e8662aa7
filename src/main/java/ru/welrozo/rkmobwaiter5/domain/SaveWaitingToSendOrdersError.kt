/*
 * Reports a failed save of waiting orders using up to three split parts, each with a default. The
 * default message includes the arguments.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun saveWaitingToSendOrdersError(
    callHandler: CallHandler,
    res: List<String>?,
    arguments: Any?
) {
    val code = res?.getOrNull(0) ?: "N/A"
    val message =
        res?.getOrNull(1) ?: "Error during saveWaitingToSendOrders($arguments)."
    val details = res?.getOrNull(2) ?: "N/A"
    callHandler.error(code, message, details)
}
