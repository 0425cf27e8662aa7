/*
 * Reports an addGuest failure: the first two split parts become code and message, otherwise "N/A"
 * and a default text.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun addGuestError(callHandler: CallHandler, res: List<String>?, e: Exception) {
    val errorCode     = res?.getOrNull(0) ?: "N/A"
    val errorMessage  = res?.getOrNull(1) ?: "Error during addGuest()."

    callHandler.error(errorCode, errorMessage, e.message)
}
