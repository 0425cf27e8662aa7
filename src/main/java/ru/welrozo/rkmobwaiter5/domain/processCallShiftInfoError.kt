/*
 * Reports a failed shift-info call, taking the details from res entry 2 instead of from an
 * exception message, with "N/A" whenever an entry is missing.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallShiftInfoError(
    callHandler: CallHandler,
    res: List<String>?
) {
    val errorCode = res?.getOrNull(0) ?: "N/A"
    val errorMessage = res?.getOrNull(1) ?: "Error during getCommonShiftInfo()."
    val errorDetails = res?.getOrNull(2) ?: "N/A"
    callHandler.error(errorCode = errorCode, errorMessage = errorMessage, errorDetails = errorDetails)
}
