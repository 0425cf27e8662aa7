package ru.welrozo.rkmobwaiter5.domain

/**
 * Handles error cases when refreshing waiter messages.
 *
 * @param callHandler The handler that receives the error.
 * @param res The error message split by ";": error code first, then the error text.
 * @param e The exception that caused the error.
 */
internal fun refreshWaiterMessagesError(
    callHandler: CallHandler,
    res: List<String>?,
    e: Exception
) {
    // Message "E1;Failed" gives code "E1", text "Failed". Without ";" only the code is filled.
    callHandler.error(
        res?.getOrNull(0) ?: "N/A",
        res?.getOrNull(1) ?: "Error during refreshWaiterMessages().",
        e.message
    )
}
