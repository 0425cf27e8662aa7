package ru.welrozo.rkmobwaiter5.domain

/**
 * Блюдо отредактировано.
 * @param callHandler Обработчик результата.
 */
internal suspend fun processCall25Success(callHandler: CallHandler, res: String?) {
    // The result string goes to the handler as is.
    callHandler.success(res)
}
