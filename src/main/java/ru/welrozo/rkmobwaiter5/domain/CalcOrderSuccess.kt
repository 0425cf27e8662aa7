/*
 * Passes the calculated order string, possibly null, straight to the handler.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun calcOrderSuccess(
    callHandler: CallHandler,
    res: String?
) {
    callHandler.success(res)
}
