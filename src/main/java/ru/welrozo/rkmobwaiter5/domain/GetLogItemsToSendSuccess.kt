package ru.welrozo.rkmobwaiter5.domain

/**
 * Обработчик успешного вызова getLogItemsToSend.
 *
 * @param callHandler обработчик вызова
 * @param res результат вызова
 */
internal fun getLogItemsToSendSuccess(
    callHandler: CallHandler,
    res: String?
) {
    // The String is sent as is, not converted to 1 or 0.
    callHandler.success(res)
}
