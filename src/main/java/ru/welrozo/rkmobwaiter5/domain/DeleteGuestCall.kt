/*
 * Removes a guest using three strings from the argument list, and reports the Boolean result
 * through deleteGuestSuccess on the main dispatcher. Failures go to deleteGuestError and are
 * logged afterwards.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Удаляет гостя.
 *
 * @param arguments [List] аргументов.
 * @param callHandler Обработчик результата.
 */
internal suspend fun MobwaiterSDKGateway.deleteGuestCall(arguments: Any?, callHandler: CallHandler) {
    try {
        val list = arguments as List<String?>
        // Bad values fall back: ["o", "x", null] removes guest -1 with 0 as the third value. A
        // list shorter than three throws and is reported.
        val res = interactor.removeGuest(list[0] ?: "", list[1]?.toIntOrNull() ?: -1, list[2]?.toLongOrNull() ?: 0)
        withContext(Dispatchers.Main) { deleteGuestSuccess(callHandler, res) }
    } catch (e: Exception) {
        val exceptionArgs = e.message?.split(";")
        withContext(Dispatchers.Main) { deleteGuestError(callHandler, exceptionArgs, e) }
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
