/*
 * Moves a guest to an order using three string arguments, then reports success with the value 1 to
 * the call handler on the main dispatcher. Any exception, including a failed cast, a missing index
 * or an unparsable number, becomes an error callback and is then logged as an "Error_Show" event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MobwaiterSDKGateway.moveGuestToOrderAndReport(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        val rs: List<String> = arguments as List<String>

        // второй аргумент приходит строкой и передаётся третьим, уже как число
        interactor.moveGuestToOrder(
            rs[0],
            rs[2],
            rs[1].toInt(),
        )

        withContext(Dispatchers.Main) {
            callHandler.success(1)
        }
    } catch (e: Exception) {
        // A message such as "E12;Order closed" splits into code "E12" and message "Order closed";
        // a null message uses "N/A" and the default text.
        val res: List<String>? = e.message?.split(";")

        withContext(Dispatchers.Main) {
            callHandler.error(
                (res?.getOrNull(0) ?: "N/A"), //код ошибки
                (res?.getOrNull(1) ?: "Error during moveGuestToOrder($arguments)."), //сообщение об ошибке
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
