package ru.welrozo.rkmobwaiter5.domain

// Обработчик успешного завершения вызова 60
internal fun processCall60Success(callHandler: CallHandler) {
    // Возвращаем true как признак успеха
    callHandler.success(true)
}
