/*
 * Runs syncOrder() for the order id given in arguments, then reports the Boolean result or the
 * error to the handler on the main dispatcher; on failure it also logs an Error_Show event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun processCallSyncOrder(
    gateway: MobwaiterSDKGateway,
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        // A null or non-String arguments value throws here and is reported through the catch
        // below.
        val uniqueOrderIdStr: String = arguments as String

        val res: Boolean = gateway.interactor.syncOrder(uniqueOrderIdStr)

        withContext(Dispatchers.Main) {
            callHandler.success(res)
        }

    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            callHandler.error(
                "N/A",
                "Error during syncOrder().",
                e.message
            )
        }
        gateway.interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
