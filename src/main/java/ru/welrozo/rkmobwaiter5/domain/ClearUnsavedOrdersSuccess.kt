/*
 * Converts the Boolean result to 1 or 0 before handing it over.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun clearUnsavedOrdersSuccess(callHandler: CallHandler, res: Boolean) {
    callHandler.success(if (res) 1 else 0)
}
