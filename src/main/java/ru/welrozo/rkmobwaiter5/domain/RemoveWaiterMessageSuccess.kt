package ru.welrozo.rkmobwaiter5.domain

/**
 * The function `removeWaiterMessageSuccess` passes the result string to the call handler
 */

internal fun removeWaiterMessageSuccess(
    callHandler: CallHandler,
    res: String?
) {
    // The result string is passed through unchanged as the success value.
    callHandler.success(res)
}
