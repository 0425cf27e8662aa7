package ru.welrozo.rkmobwaiter5.domain

// Обработчик успешного завершения вызова 60
internal fun setShowReservedOrdersSuccess(callHandler: CallHandler) {
    // Возвращаем true как признак успеха
    callHandler.success(true)
}
