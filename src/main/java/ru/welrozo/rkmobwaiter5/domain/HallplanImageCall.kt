/*
 * Fetches the hall plan image for the first argument's ID, then reports the result or a split
 * error message to the call handler on the main dispatcher, and logs failures.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HallplanImageCall(
    val arguments: List<String?>,
    val gateway: MobwaiterSDKGateway,
    val callHandler: CallHandler) {

    suspend operator fun invoke() {
        try {
            // A missing or null argument gives ID 0, but text such as "abc" makes toLong throw, so
            // the call goes to the error path.
            val hallplanID = arguments.getOrNull(0)?.toLong() ?: 0L
            val res = gateway.interactor.getHallplanImage(hallplanID)
            withContext(Dispatchers.Main){
                HallplanImageSuccess(callHandler, res)()
            }
        } catch (e: Exception) {
            // the error message is split into code and description parts
            val res = e.message?.split(";")
            withContext(Dispatchers.Main){
                HallplanImageError(callHandler, res, e)()
            }
            gateway.interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
        }
    }
}
