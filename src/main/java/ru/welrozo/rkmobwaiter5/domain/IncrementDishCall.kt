/*
 * Parses a work code, item id and table id, runs incrementDish through the interactor and reports
 * the result as 1 or 0 on the main dispatcher. Any exception, including missing or non-numeric
 * arguments, becomes a handler error plus an Error_Show analytics event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun incrementDishCall(arguments: List<String>, gateway: MobwaiterSDKGateway, callHandler: CallHandler) {
    try {
        val codeOfWork: String = arguments[0]
        val nomkId: Int = arguments[1].toInt()
        val tblsId: Long = arguments[2].toLong()

        val res: Boolean = gateway.interactor.incrementDish(codeOfWork, nomkId, tblsId)

        withContext(Dispatchers.Main) { callHandler.success(if (res) 1 else 0) }

    } catch (e: Exception){
        // errorMessage is expected in the string format 'errorCode;errorDescription'
        val errorInfo = e.message?.split(";")
        withContext(Dispatchers.Main) {
            // A message 'E1;Busy' gives code E1 and message Busy, while one without ';' becomes
            // the code whole and gets the default message.
            callHandler.error(
                errorCode = errorInfo?.getOrNull(0)?:"N/A",
                errorMessage = errorInfo?.getOrNull(1)?:"Error during incrementDish($arguments).",
                errorDetails = e.message
            )
        }

        // Analytics event - error in the interface
        gateway.interactor.logEvent(
            eventName = "Error_Show", hashMapOf<Any, Any>("errorMessage" to (e.message?:"N/A"))
        )
    }
}
