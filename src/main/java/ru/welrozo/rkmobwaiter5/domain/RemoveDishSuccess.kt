package ru.welrozo.rkmobwaiter5.domain

/**
 * Блюдо удалено.
 * @param res Результат операции.
 * @param callHandler Обработчик результата.
 */
internal suspend fun removeDishSuccess(callHandler: CallHandler, res: Boolean) {
    // Sent as 1 or 0, not true/false.
    callHandler.success(if(res) 1 else 0)
}
