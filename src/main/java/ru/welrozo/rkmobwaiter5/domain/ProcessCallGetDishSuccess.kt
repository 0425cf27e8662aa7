/*
 * Forwards the dish string, which may be null, unchanged as the handler's success.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallGetDishSuccess(
    callHandler: CallHandler,
    res: String?
) {
    callHandler.success(res)
}
