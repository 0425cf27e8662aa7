package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun addLogItemCall(arguments: List<String>, gateway: MobwaiterSDKGateway, callHandler: CallHandler) {
    try {
        // Only the first argument is required; a missing or non-numeric one throws and is reported
        // through the error path.
        val operation_id: Int = arguments[0].toInt()
        val log_dtm_sec: String = arguments.getOrNull(1) ?: ""
        // Absent trailing arguments default to 0, but a present non-numeric one still throws.
        val nomk_id: Int = arguments.getOrNull(2)?.toInt() ?: 0
        val prlv_id: Int = arguments.getOrNull(3)?.toInt() ?: 0
        val firm_id: Int = arguments.getOrNull(4)?.toInt() ?: 0
        val partner_id: Int = arguments.getOrNull(5)?.toInt() ?: 0
        gateway.interactor.addLogItem(
            operation_id = operation_id,
            log_dtm_sec = log_dtm_sec,
            nomk_id = nomk_id,
            prlv_id = prlv_id,
            firm_id = firm_id,
            partner_id = partner_id
        )
        withContext(Dispatchers.Main) {
            addLogItemSuccess(callHandler)
        }
    } catch (e: Exception) {
        // errorMessage is expected in the string format 'errorCode;errorDescription'
        val errorInfo = e.message?.split(";")
        // The caller gets the error before the analytics event is logged.
        withContext(Dispatchers.Main) {
            addLogItemError(callHandler, errorInfo, e)
        }
        // Analytics event - error in the interface
        gateway.interactor.logEvent(
            eventName = "Error_Show", hashMapOf<String, String>("errorMessage" to (e.message ?: "N/A"))
        )
    }
}
