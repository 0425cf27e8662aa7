/*
 * Forwards a failed category call to callHandler.error, using res entries 0 and 1 as code and
 * message, with defaults when either is missing.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallCategoryError(
    callHandler: CallHandler,
    res: List<String>?,
    e: Exception
) {
    val errorCode = res?.getOrNull(0) ?: "N/A"
    val errorMessage = res?.getOrNull(1) ?: "Error during getCategory()."
    callHandler.error(errorCode = errorCode, errorMessage = errorMessage, errorDetails = e.message)
}
