package ru.welrozo.rkmobwaiter5.domain

fun processCall68Success(callHandler: CallHandler, res: Boolean) {
    // processCall68 invokes this on Dispatchers.Main.
    callHandler.success(res)
}
