package ru.welrozo.rkmobwaiter5.domain

fun getWaiterMessagesSuccess(callHandler: CallHandler, res: String) {
    // Same contract as selfRegSuccess, but with a String result.
    callHandler.success(res)
}
