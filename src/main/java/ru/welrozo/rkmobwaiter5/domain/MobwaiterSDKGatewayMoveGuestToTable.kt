/*
 * Moves a guest to a table, passing the first and third strings through and parsing the second as
 * an integer. Success reports 1 on the main dispatcher, and failures are reported as errors and
 * then logged, as in the order move.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MobwaiterSDKGateway.moveGuestToTableAndReport(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        val rs: List<String> = arguments as List<String>

        interactor.moveGuestToTable(
            rs[0],
            rs[1].toInt(),
            rs[2],
        )

        withContext(Dispatchers.Main) {
            callHandler.success(1)
        }
    } catch (e: Exception) {
        val res: List<String>? = e.message?.split(";")

        // The error callback switches to the main dispatcher and returns, so logEvent runs back on
        // the caller's context.
        withContext(Dispatchers.Main) {
            callHandler.error(
                (res?.getOrNull(0) ?: "N/A"), //код ошибки
                (res?.getOrNull(1) ?: "Error during moveGuestToTable($arguments)."), //сообщение об ошибке
                e.message //само сообщение
            )
        }

        interactor.logEvent(
            "Error_Show", hashMapOf<Any, Any>(
            Pair("errorMessage", "${e.message ?: "N/A"}")
        )
        )
    }
}
