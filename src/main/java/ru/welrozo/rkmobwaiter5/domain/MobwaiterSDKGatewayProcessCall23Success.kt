package ru.welrozo.rkmobwaiter5.domain

internal fun processCall23Success(callHandler: CallHandler, res: Int?) {
    // A null result is passed on as is.
    callHandler.success(res)
}
