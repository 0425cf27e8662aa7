package ru.welrozo.rkmobwaiter5.domain

internal fun processCall55Success(
    callHandler: CallHandler,
    res: String
) {
    // Passes the result string through as the success reply.
    callHandler.success(res)
}
