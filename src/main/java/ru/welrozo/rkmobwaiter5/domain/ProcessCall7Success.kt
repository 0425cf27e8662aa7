package ru.welrozo.rkmobwaiter5.domain

fun processCall7Success(callHandler: CallHandler, res: String?) {
    // Same contract as processCall68Success, but with a String result.
    callHandler.success(res)
}
