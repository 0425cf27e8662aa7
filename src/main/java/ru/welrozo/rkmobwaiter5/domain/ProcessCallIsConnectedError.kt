/*
 * Reports a failed connection check as code, title and detail taken from split parts, each falling
 * back to a default when absent.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallIsConnectedError(
    callHandler: CallHandler,
    errorMessageList: List<String>?
) {
    val errorCode = errorMessageList?.getOrNull(0) ?: "N/A"
    val errorTitle = errorMessageList?.getOrNull(1) ?: "Error during isConnected()."
    val errorDetail = errorMessageList?.getOrNull(2) ?: "N/A"

    callHandler.error(errorCode,errorTitle,errorDetail)
}
