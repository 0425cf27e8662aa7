/*
 * Sets a dish's KDS state from three string arguments (ID, state code, reason code), then reports
 * success to the call handler on the main dispatcher, or on failure splits the message and logs
 * it.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SetDishKdsStateCall(
    val arguments: List<String?>,
    val gateway: MobwaiterSDKGateway,
    val callHandler: CallHandler) {

    suspend operator fun invoke() {
        try {
            // ID text that is null or not numeric becomes 0, but fewer than three arguments makes
            // indexing throw, which lands in the catch block.
            val kdsID = arguments[0]?.toLongOrNull() ?: 0L
            val stateCode:String = arguments[1] ?: ""
            val reasonCode:String = arguments[2] ?: ""
            val res = gateway.interactor.setDishKDSState(kdsID, stateCode, reasonCode)
            withContext(Dispatchers.Main){
                SetDishKdsStateSuccess(callHandler, res)()
            }
        } catch (e: Exception) {
            // the error message is split into code and description parts
            val res = e.message?.split(";")
            withContext(Dispatchers.Main){
                setDishKdsStateError(callHandler, res, e)
            }
            gateway.interactor.logEvent("Error_Show", hashMapOf("setDishKDSState" to (e.message ?: "N/A")))
        }
    }
}
