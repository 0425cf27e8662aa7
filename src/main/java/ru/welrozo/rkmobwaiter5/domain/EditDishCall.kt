/*
 * Edits a dish from four strings in the argument list, and reports the string result through
 * editDishSuccess on the main dispatcher. Failures go to editDishError and are then logged as
 * Error_Show.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Редактирует блюдо.
 *
 * @param arguments [List] аргументов.
 * @param callHandler Обработчик результата.
 */
internal suspend fun MobwaiterSDKGateway.editDishCall(arguments: Any?, callHandler: CallHandler) {
    try {
        val list = arguments as List<String>
        // Elements are read out of order: list[3] is parsed as Long and list[1] as Int. An
        // unparsable value throws and takes the error path.
        val res = interactor.editDish(list[0], list[3].toLong(), list[1].toInt(), list[2])
        withContext(Dispatchers.Main) { editDishSuccess(callHandler, res) }
    } catch (e: Exception) {
        val exceptionArgs = e.message?.split(";")
        withContext(Dispatchers.Main) { editDishError(callHandler, exceptionArgs, e) }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
