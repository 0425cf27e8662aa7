/*
 * Runs a decrement-dish request. It parses three values from the string list in arguments and
 * calls the interactor's decrementDish. On the main dispatcher it hands the result to
 * decrementDishSuccess, or on any exception it hands the split message to decrementDishError, then
 * logs an error event.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DecrementDishCall(private val arguments: Any?, private val gateway: MobwaiterSDKGateway, private val callHandler: CallHandler) {
    suspend operator fun invoke() {
        try {
            // A null or non-list argument, a missing index or an unparsable number throws here and
            // is caught below.
            val args = arguments as List<String>
            val args0 = args[0]
            val args1 = args[1].toInt()
            val args2 = args[2].toLong()

            val res = gateway.interactor.decrementDish(args0, args1, args2)
            withContext(Dispatchers.Main) {
                decrementDishSuccess(callHandler, res)
            }
        } catch (e: Exception) {
            // A message like "E1;Not found" splits into ["E1", "Not found"], and a null message
            // leaves err null.
            val err = e.message?.split(";")
            withContext(Dispatchers.Main) {
                decrementDishError(callHandler, err, arguments, e)
            }
            val deviceInfo = hashMapOf<Any, Any>(
                    "errorMessage" to (e.message ?: "N/A")
            )
            gateway.interactor.logEvent("Error_Show", deviceInfo)
        }


    }
}
