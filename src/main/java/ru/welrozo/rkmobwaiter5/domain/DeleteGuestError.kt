/*
 * Reports a removeGuest failure: split code and message, or "N/A" and a default, plus the
 * exception message.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun deleteGuestError(callHandler: CallHandler, res: List<String>?, e: Exception) {
    val errorCode     = res?.getOrNull(0) ?: "N/A"
    val errorMessage  = res?.getOrNull(1) ?: "Error during removeGuest()."

    callHandler.error(errorCode, errorMessage, e.message)
}
