/*
 * Passes the Boolean close-shift outcome straight to callHandler.success.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallCloseShiftSuccess(
    callHandler: CallHandler,
    res: Boolean
) {
    callHandler.success(res)
}
