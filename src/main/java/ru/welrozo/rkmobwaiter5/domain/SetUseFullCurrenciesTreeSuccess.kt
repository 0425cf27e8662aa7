package ru.welrozo.rkmobwaiter5.domain

// Обработчик успешного завершения вызова 59
internal fun setUseFullCurrenciesTreeSuccess(callHandler: CallHandler) {
    // Возвращаем true как признак успеха
    callHandler.success(true)
}
