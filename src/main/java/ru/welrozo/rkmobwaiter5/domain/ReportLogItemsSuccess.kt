/*
 * Signals success for sent log items with a plain true value.
 */
package ru.welrozo.rkmobwaiter5.domain

fun reportLogItemsSuccess(callHandler: CallHandler) {
    callHandler.success(true)
}
