/*
 * Passes the ModiScheme string, possibly null, straight to the handler's success callback.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallGetModiSchemeSuccess(
    callHandler: CallHandler,
    res: String?
) {
    callHandler.success(res)
}
