/*
 * Hands the created order's result string, possibly null, to the handler.
 */
package ru.welrozo.rkmobwaiter5.domain

fun createOrderSuccess(
    callHandler: CallHandler,
    res:String?
) {
    callHandler.success(res)
}
