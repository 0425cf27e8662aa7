/*
 * Hands the enter-order result string, possibly null, to the handler's success callback.
 */
package ru.welrozo.rkmobwaiter5.domain

internal suspend fun enterOrderSuccess(
    callHandler: CallHandler,
    res: String?
) {
    callHandler.success(res)
}
