/*
 * Passes the shift-info result string unchanged to callHandler.success.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallShiftInfoSuccess(
    callHandler: CallHandler,
    res: String
) {
    callHandler.success(res)
}
