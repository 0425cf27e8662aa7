package ru.welrozo.rkmobwaiter5.domain

/**
 * Обработчик ошибки при вызове getLogItemsToSend.
 *
 * @param callHandler обработчик вызова
 * @param res части сообщения об ошибке, разделённые ";"
 * @param e исключение при вызове
 */
internal fun getLogItemsToSendError(
    callHandler: CallHandler,
    res: List<String>?,
    e: Exception
) {
    // A null or one-part res falls back to "N/A" and the default message.
    callHandler.error(
        res?.getOrNull(0) ?: "N/A",
        res?.getOrNull(1) ?: "Error during getLogItemsToSend().",
        e.message
    )
}
