/*
 * Reports a clearUnsavedOrders failure: the first two split parts become code and message, and the
 * exception message becomes details.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun clearUnsavedOrdersError(callHandler: CallHandler, res: List<String>?, e: Exception) {
    val errorCode     = res?.getOrNull(0) ?: "N/A"
    val errorMessage  = res?.getOrNull(1) ?: "Error during clearUnsavedOrders()."

    callHandler.error(errorCode, errorMessage, e.message)
}
