/*
 * Creates an order from a list of an order string and a numeric string parsed as Long, and reports
 * the result on the main dispatcher. On failure it prints, reports and logs the exception.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createOrderCall(
    arguments:Any?,
    gateway: MobwaiterSDKGateway,
    callHandler:CallHandler) {
    try {
        val args = arguments as List<String?>
        // A null second element gives 0, but "abc" throws NumberFormatException and takes the
        // error path.
        val res = gateway.interactor.createOrder(args[0] ?: "",args[1]?.toLong() ?: 0)
        withContext(Dispatchers.Main) {
            createOrderSuccess(callHandler,res)
        }
    } catch (error: Exception) {
        // The exception is printed to standard output before it is reported.
        println("MobWaiterSDKGateway.createOrder() $error")
        val errInfo = error.message?.split(";")
        withContext(Dispatchers.Main) {
            createOrderError(callHandler,errInfo,arguments,error)
        }
        gateway.interactor.logEvent("Error_Show", hashMapOf<Any, Any>("errorMessage" to (error.message ?: "N/A")))
    }
}
