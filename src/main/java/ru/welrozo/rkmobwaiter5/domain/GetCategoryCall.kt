/*
 * Fetches a category by a numeric id taken from the argument list and reports the string on the
 * main dispatcher. Failures are reported, then logged.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getCategoryCall(
    arguments:Any?,
    gateway: MobwaiterSDKGateway,
    callHandler:CallHandler) {
    try {
        // Only the first element is used. An empty list or null element gives 0, and a non-numeric
        // one throws.
        val res = gateway.interactor.getCategory((arguments as List<String?>).getOrNull(0)?.toLong() ?: 0)
        withContext(Dispatchers.Main) {
            getCategorySuccess(callHandler,res)
        }
    } catch (error: Exception) {
        val errInfo = error.message?.split(";")
        withContext(Dispatchers.Main) {
            getCategoryError(callHandler,errInfo,error)
        }
        gateway.interactor.logEvent("Error_Show", hashMapOf<Any, Any>("errorMessage" to (error.message ?: "N/A")))
    }
}
