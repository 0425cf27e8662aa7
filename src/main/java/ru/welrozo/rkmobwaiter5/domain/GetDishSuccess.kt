/*
 * Passes the non-null dish string straight to the handler.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun getDishSuccess(
    callHandler: CallHandler,
    res: String
) {
    callHandler.success(res)
}
