/*
 * Forwards the discount-card result, which may be null, to the call handler as success.
 */
package ru.welrozo.rkmobwaiter5.domain

fun reportApplyDiscountSuccess(callHandler: CallHandler, result: String?) {
    callHandler.success(result)
}
