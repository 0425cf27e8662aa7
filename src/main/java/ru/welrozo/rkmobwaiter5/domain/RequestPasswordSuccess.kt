package ru.welrozo.rkmobwaiter5.domain

/**
 * Unlike the suspend calls, this does not switch to Dispatchers.Main itself.
 */
fun requestPasswordSuccess(callHandler: CallHandler, res: Boolean) {
    // вызывается после выполнения requestPassword
    callHandler.success(res)
}
