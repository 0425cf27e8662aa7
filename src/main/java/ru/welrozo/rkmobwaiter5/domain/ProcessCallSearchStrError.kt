/*
 * Reports a failed searchStr() to the handler with code N/A and the exception message.
 */
package ru.welrozo.rkmobwaiter5.domain

fun processCallSearchStrError(callHandler: CallHandler, e: Exception) {
    callHandler.error(
        "N/A",
        "Error during searchStr().",
        e.message
    )
}
