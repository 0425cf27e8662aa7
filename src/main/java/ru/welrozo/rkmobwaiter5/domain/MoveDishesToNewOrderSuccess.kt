package ru.welrozo.rkmobwaiter5.domain

/**
 * Hands the new order's result string to the handler unchanged.
 */
internal fun moveDishesToNewOrderSuccess(
    callHandler: CallHandler,
    res: String?
) {
    callHandler.success(res)
}
