/*
 * Sets a guest type from a two-item string list holding a language string and a numeric type. It
 * reports the Boolean outcome, or an error, to the caller on the main dispatcher.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun reportSetGuestTypeError(result: CallHandler, res: List<String>?, arguments: Any?, e: Exception) {
    result.error(
        res?.getOrNull(0) ?: "N/A",
        res?.getOrNull(1) ?: "Error during setGuestType(${arguments}).",
        e.message)
}

fun notifySetGuestTypeSuccess(result: CallHandler, res: Boolean) {
    result.success(res)
}

suspend fun processCallSetGuestType(
    gateway: MobwaiterSDKGateway,
    arguments: Any?,
    callHandler: CallHandler) {
    try {
        val parameters = arguments as List<String?>

        val lang: String = parameters[0] ?: ""
        // Missing or non-numeric input such as "abc" falls back to type 0.
        val guestType: Long = parameters[1]?.toLongOrNull() ?: 0

        val res: Boolean = gateway.interactor.setGuestType(lang, guestType)

        withContext(Dispatchers.Main) {
            notifySetGuestTypeSuccess(callHandler, res)
        }
    } catch (e: Exception) {
        val args: String? = e.message

        // A message "E1;Bad type" yields code "E1" and text "Bad type". A null message gives a
        // null list, so both fallbacks in reportSetGuestTypeError apply.
        val argsList: List<String>? = args?.split(";")

        withContext(Dispatchers.Main) {
            reportSetGuestTypeError(callHandler, argsList, arguments, e)
        }
        gateway.interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
