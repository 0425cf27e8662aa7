/*
 * Passes the syncOrders() Boolean result unchanged to the handler's success callback.
 */
package ru.welrozo.rkmobwaiter5.domain

fun processCallSyncOrdersSuccess(callHandler: CallHandler, res: Boolean) {
    callHandler.success(res)
}
