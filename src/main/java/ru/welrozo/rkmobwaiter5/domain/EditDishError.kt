package ru.welrozo.rkmobwaiter5.domain

/**
 * Ошибка при редактировании блюда.
 * @param callHandler Обработчик результата.
 * @param res Аргументы иключения.
 * @param e Исключение.
 */
internal suspend fun editDishError(
    callHandler: CallHandler,
    res: List<String>?,
    e: Exception
) {
    // Absent parts fall back to "N/A" and a fixed text; the full message is always sent as
    // details.
    val code = res?.getOrNull(0) ?: "N/A"
    val message = res?.getOrNull(1) ?: "Error during editDish()."
    callHandler.error(code, message, e.message)
}
