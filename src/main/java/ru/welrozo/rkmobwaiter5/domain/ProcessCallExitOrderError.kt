/*
 * Builds the handler error for a failed exitOrder call. It takes code and message from the split
 * exception text and uses defaults when they are missing.
 */
package ru.welrozo.rkmobwaiter5.domain

fun processCallExitOrderError(callHandler: CallHandler, res: List<String>?, arguments: Any?, e: Exception) {
    val details = "exitOrder($arguments)"
    val errorCode = res?.getOrNull(0) ?: "N/A"
    val errorMessage = res?.getOrNull(1) ?: "Error during $details."
    val exceptionMessage = e.message
    callHandler.error(errorCode, errorMessage, exceptionMessage)
}
