/*
 * Converts the Boolean payment result to 1 or 0 for the handler.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun payAmountSuccess(
    callHandler: CallHandler,
    res: Boolean
) {
    callHandler.success(if (res) 1 else 0)
}
