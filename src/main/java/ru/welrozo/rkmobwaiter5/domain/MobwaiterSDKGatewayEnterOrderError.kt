package ru.welrozo.rkmobwaiter5.domain

internal suspend fun enterOrderError(
    callHandler: CallHandler,
    res: List<String>?,
    arguments: Any?,
    e: Exception
) {
    // res is the exception message split on ";", and missing parts get defaults.
    callHandler.error(
        (res?.getOrNull(0) ?: "N/A"), //код ошибки
        (res?.getOrNull(1) ?: "Error during enterOrder($arguments)."), //сообщение об ошибке
        e.message //само сообщение
    )
}
