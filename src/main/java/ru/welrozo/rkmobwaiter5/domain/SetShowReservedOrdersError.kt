/*
 * Builds the error reply from semicolon-split parts in the order code, message, details, each with
 * a default. For example, "3;Denied" yields code "3", message "Denied" and details "N/A".
 */
package ru.welrozo.rkmobwaiter5.domain

// Обработчик ошибки при завершении вызова 60
internal fun setShowReservedOrdersError(
    callHandler: CallHandler,
    res: List<String>?
) {
    val details = res?.getOrNull(index = 2) ?: "N/A"
    val code = res?.getOrNull(index = 0) ?: "N/A"
    val message = res?.getOrNull(index = 1) ?: "Error during setShowReservedOrders()."
    callHandler.error(
        errorCode = code,
        errorMessage = message,
        errorDetails = details,
    )
}
