package ru.welrozo.rkmobwaiter5.domain

fun selfRegSuccess(callHandler: CallHandler, res: Boolean) {
    // selfRegCall invokes this on Dispatchers.Main.
    callHandler.success(res)
}
