/*
 * Forwards a failed close-shift call to callHandler.error, using res entries 0 and 1 as code and
 * message, with defaults when either is missing.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallCloseShiftError(
    callHandler: CallHandler,
    res: List<String>?,
    e: Exception
) {
    val errorCode = res?.getOrNull(0) ?: "N/A"
    val errorMessage = res?.getOrNull(1) ?: "Error during closeCommonShift()."
    callHandler.error(errorCode = errorCode, errorMessage = errorMessage, errorDetails = e.message)
}
