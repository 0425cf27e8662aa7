/*
 * Passes a draft-order creation result, possibly null, straight to the handler's success callback.
 */
package ru.welrozo.rkmobwaiter5.domain

fun processCallCreateDraftSuccess(callHandler: CallHandler, res: String?) {
    callHandler.success(res)
}
