/*
 * Reports a call's outcome, either a result or error code, message, details.
 */
package ru.welrozo.rkmobwaiter5.domain

interface CallHandler {
    fun success(result: Any?)
    fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?)
}
