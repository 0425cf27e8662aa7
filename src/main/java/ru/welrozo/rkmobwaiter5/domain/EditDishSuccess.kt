package ru.welrozo.rkmobwaiter5.domain

/**
 * Блюдо отредактировано.
 * @param callHandler Обработчик результата.
 */
internal suspend fun editDishSuccess(callHandler: CallHandler, res: String?) {
    // The result string goes to the handler as is.
    callHandler.success(res)
}
