/*
 * Forwards the parent-category result, which may be null, to callHandler.success.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallParentCategorySuccess(
    callHandler: CallHandler,
    res: String?
) {
    callHandler.success(res)
}
