/*
 * Reports a failed call 6 to the handler as an error, taking code and message from the result
 * list.
 */
package ru.welrozo.rkmobwaiter5.domain

// Обработчик ошибки при завершении вызова 6
internal fun processCall6Error(
    callHandler: CallHandler,
    res: List<String>?,
    e: Exception
) {
    // A null list or a missing entry falls back to its own default, so a one-element list keeps
    // its code.
    callHandler.error(
        errorCode = res?.getOrNull(index = 0) ?: "N/A",
        errorMessage = res?.getOrNull(index = 1) ?: "Error during refreshWaiterMessages().",
        errorDetails = e.message
    )
}
