package ru.welrozo.rkmobwaiter5.domain

/**
 * Ошибка при удалении блюда.
 * @param callHandler Обработчик результата.
 * @param res Аргументы иключения.
 * @param arguments [List] аргументов.
 * @param e Исключение.
 */
internal suspend fun removeDishError(
    callHandler: CallHandler,
    res: List<String>?,
    arguments: Any?,
    e: Exception
) {
    val code = res?.getOrNull(0) ?: "N/A"
    // The fallback text embeds the raw arguments, so a list shows as e.g. "removeDish([a, 2])".
    val message = res?.getOrNull(1) ?: "Error during removeDish($arguments)."
    callHandler.error(code, message, e.message)
}
