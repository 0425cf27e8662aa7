/*
 * Reports a failed draft-order creation to the handler. Code, message and exception text come from
 * list positions 0, 1 and 2, and each falls back to a default when it is missing.
 */
package ru.welrozo.rkmobwaiter5.domain

fun processCallCreateDraftError(callHandler: CallHandler, res: List<String>?, arguments: Any?) {
    val errorCode = res?.getOrNull(0) ?: "N/A"
    val errorMessage = res?.getOrNull(1) ?: "Error during createDraftOrderOnBackend($arguments)."
    val exceptionMessage = res?.getOrNull(2) ?: "N/A"
    callHandler.error(errorCode, errorMessage, exceptionMessage)
}
