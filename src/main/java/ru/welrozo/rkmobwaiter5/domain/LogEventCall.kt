/*
 * Forwards an event name and parameter map to the interactor and answers true. A failure prints
 * its stack trace and is answered as an error.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MobwaiterSDKGateway.logEventCall(arguments: Any?, callHandler: CallHandler) {
    try {
        // Needs a String at index 0 and a Map at index 1; a shorter list or other types throw.
        @Suppress("UNCHECKED_CAST") val list: List<Any> = arguments as List<Any>
        interactor.logEvent(
            list[0] as String,
            list[1] as Map<Any, Any>
        )
        withContext(Dispatchers.Main) {
            callHandler.success(true)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        val res = e.message?.split(";")
        withContext(Dispatchers.Main) {
            callHandler.error(res?.getOrNull(0) ?: "N/A", res?.getOrNull(1) ?: "Error during logEvent().", e.message)
        }
    }
}
