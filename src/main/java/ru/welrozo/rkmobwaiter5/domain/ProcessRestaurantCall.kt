package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The processRestaurantCall() function in Kotlin asynchronously retrieves restaurant details as JSON
 * and handles success or error cases.
 *
 * @param arguments The `arguments` parameter in the `processRestaurantCall` function is a nullable
 * List of Strings. It is expected to contain the arguments passed to the function for processing a
 * restaurant call.
 * @param callHandler The `callHandler` parameter in the `processRestaurantCall` function is an
 * instance of the `CallHandler` interface. It is responsible for handling the success or error cases
 * when processing a restaurant call. The success functions are used to provide the result of the call
 * @attention Метод получения данных о ресторане
 */
suspend fun MobwaiterSDKGateway.processRestaurantCall(
    arguments: List<String?>?,
    callHandler: CallHandler
) {
    try {
        // A null argument list throws here and is reported through the error path. A missing or
        // null first argument falls back to client 0. A non-numeric one throws
        // NumberFormatException.
        val clientRef = arguments!!.getOrNull(0)?.toInt() ?: 0
        val result = interactor.getRestaurantAsJson(clientRef)
        // Handler callbacks run on the main thread.
        withContext(Dispatchers.Main) {
            getRestaurantSuccess(callHandler, result)
        }
    } catch (e: Exception) {
        // A message like "E1;Not found" becomes code "E1" and text "Not found". A null message
        // leaves both to fallbacks.
        val details = e.message?.split(";")
        withContext(Dispatchers.Main) {
            getRestaurantError(callHandler, details, e)
        }
        // The event is logged only after the handler has been answered.
        val parameters = hashMapOf<Any, Any>("errorMessage" to (e.message ?: "N/A"))
        interactor.logEvent(eventName = "Error_Show", args = parameters)
    }
}
