/*
 * Runs a move-dish-to-guest request. It parses a string, an Int, a Long and a Double from
 * arguments and calls moveDishToGuest. On the main dispatcher it reports success as 1 or 0, or on
 * any exception reports an error built from the message, then logs an error event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoveDishCall(private val arguments: Any?, private val gateway: MobwaiterSDKGateway, private val callHandler: CallHandler) {
    suspend operator fun invoke() {
        try {
            val args = arguments as List<String>
            val args0 = args[0]
            val args1 = args[1].toInt()
            val args2 = args[2].toLong()
            val args3 = args[3].toDouble()

            val res = gateway.interactor.moveDishToGuest(args0, args1, args2, args3)
            withContext(Dispatchers.Main) {
                // Maps the Boolean result to 1 for true and 0 for false.
                if (res) {
                    callHandler.success(1)
                } else {
                    callHandler.success(0)
                }
            }
        } catch (e: Exception) {
            val err = e.message?.split(";")
            withContext(Dispatchers.Main) {
                // With message "E1;Busy" this sends "E1" and "Busy", and with no ";" the second
                // part falls back to text naming the arguments.
                callHandler.error(err?.getOrNull(0) ?: "N/A", err?.getOrNull(1)
                        ?: "Error during moveDishToGuest($arguments).", e.message)
            }

            val deviceInfo = hashMapOf<Any, Any>(
                    "errorMessage" to (e.message ?: "N/A")
            )
            // Logged after the handler has been answered, with "N/A" when the exception has no
            // message.
            gateway.interactor.logEvent("Error_Show", deviceInfo)
        }
    }
}
