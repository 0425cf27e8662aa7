package ru.welrozo.rkmobwaiter5.domain

// Обработчик успешного завершения вызова 6
internal fun processCall6Success(
    callHandler: CallHandler,
    res: String
) {
    // Передаём строковый результат refreshWaiterMessages()
    callHandler.success(res)
}
