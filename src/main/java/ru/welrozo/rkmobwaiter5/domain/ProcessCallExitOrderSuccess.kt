package ru.welrozo.rkmobwaiter5.domain

fun processCallExitOrderSuccess(callHandler: CallHandler, res: Boolean) {
    val result = if (res) 1 else 0 // Вместо true возвращаем 1, вместо false 0.
    callHandler.success(result)
}
