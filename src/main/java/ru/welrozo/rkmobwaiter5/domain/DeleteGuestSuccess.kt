package ru.welrozo.rkmobwaiter5.domain

internal fun deleteGuestSuccess(callHandler: CallHandler, res: Boolean) {
    // Sends the Boolean itself, not 1 or 0 as clearUnsavedOrdersSuccess does.
    callHandler.success(res)
}
