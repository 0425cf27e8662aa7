package ru.welrozo.rkmobwaiter5.domain

/**
 * Handles error cases when removing a waiter message.
 *
 * @param callHandler The handler that receives the error.
 * @param res The error message split by ";": error code first, then the error text.
 * @param e The exception that caused the error.
 */
internal fun removeWaiterMessageError(
    callHandler: CallHandler,
    res: List<String>?,
    e: Exception
) {
    // A null message yields code "N/A" plus the fixed text. A missing second part keeps the fixed
    // text.
    callHandler.error(
        res?.getOrNull(0) ?: "N/A",
        res?.getOrNull(1) ?: "Error during removeWaiterMessage().",
        e.message
    )
}
