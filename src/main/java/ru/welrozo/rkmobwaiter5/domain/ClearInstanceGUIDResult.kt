package ru.welrozo.rkmobwaiter5.domain

/**
 * Passes the clear result flag straight to the handler.
 */
internal fun clearInstanceGUIDResult(
    callHandler: CallHandler,
    res: Boolean
) {
    callHandler.success(res)
}
