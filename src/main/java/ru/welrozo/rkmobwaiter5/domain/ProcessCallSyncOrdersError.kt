/*
 * Reports a failed syncOrders() to the handler with code N/A and the exception message.
 */
package ru.welrozo.rkmobwaiter5.domain

fun processCallSyncOrdersError(callHandler: CallHandler, e: Exception) {
    callHandler.error(
        "N/A",
        "Error during syncOrders().",
        e.message
    )
}
