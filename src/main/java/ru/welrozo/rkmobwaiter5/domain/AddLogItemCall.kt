/*
 * Parses a log entry from string arguments, adds it through the gateway's interactor, then on the
 * main dispatcher passes the outcome to success or error objects built around the call handler.
 * Any exception, such as a missing first argument, takes the error path and is also logged as an
 * Error_Show analytics event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addLogItemCall(arguments: List<String>, gateway: MobwaiterSDKGateway, callHandler: CallHandler) {
    try {
        val operation_id: Int = arguments[0].toInt()
        val log_dtm_sec: String = arguments.getOrNull(1) ?: ""
        // Absent trailing arguments default to 0, but a present non-numeric one still throws and
        // goes to the error path.
        val nomk_id: Int = arguments.getOrNull(2)?.toInt() ?: 0
        val prlv_id: Int = arguments.getOrNull(3)?.toInt() ?: 0
        val firm_id: Int = arguments.getOrNull(4)?.toInt() ?: 0
        val partner_id: Int = arguments.getOrNull(5)?.toInt() ?: 0
        gateway.interactor.addLogItem(
            itemType = operation_id,
            comment = log_dtm_sec,
            param1 = nomk_id,
            param2 = prlv_id,
            param3 = firm_id,
            param4 = partner_id
        )
        withContext(Dispatchers.Main) {
            AddLogItemSuccess(callHandler)()
        }
    } catch (e: Exception) {
        // errorMessage is expected in the string format 'errorCode;errorDescription'
        val errorInfo = e.message?.split(";")
        withContext(Dispatchers.Main) {
            AddLogItemError(callHandler, errorInfo, e)()
        }
        // Analytics event - error in the interface
        gateway.interactor.logEvent(
            eventName = "Error_Show", hashMapOf<Any, Any>("errorMessage" to (e.message ?: "N/A"))
        )
    }
}
