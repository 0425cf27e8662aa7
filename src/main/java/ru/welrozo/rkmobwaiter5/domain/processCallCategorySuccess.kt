/*
 * Hands the category result string unchanged to callHandler.success.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallCategorySuccess(
    callHandler: CallHandler,
    res: String
) {
    callHandler.success(res)
}
