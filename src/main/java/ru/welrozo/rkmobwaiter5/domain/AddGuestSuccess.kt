/*
 * Passes the guest result, possibly null, to the handler unchanged.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun addGuestSuccess(callHandler: CallHandler, res: Int?) {
    callHandler.success(res)
}
