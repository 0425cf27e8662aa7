/*
 * Passes the category string, possibly null, straight to the handler.
 */
package ru.welrozo.rkmobwaiter5.domain

fun getCategorySuccess(
    callHandler: CallHandler,
    res:String?
) {
    callHandler.success(res)
}
