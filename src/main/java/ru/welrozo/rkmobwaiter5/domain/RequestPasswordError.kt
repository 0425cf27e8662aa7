/*
 * Reports a failed password request to the handler, with the exception message as details.
 */
package ru.welrozo.rkmobwaiter5.domain

fun requestPasswordError(callHandler: CallHandler, e: Exception) {
    callHandler.error("N/A", "Error during requestPassword().", e.message)
}
