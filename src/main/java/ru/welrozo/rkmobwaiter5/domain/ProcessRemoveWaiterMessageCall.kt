package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The function processRemoveWaiterMessageCall asynchronously removes a waiter message based on the
 * provided arguments and handles success or error cases.
 *
 * @param arguments The `arguments` parameter in the `processRemoveWaiterMessageCall` function is a
 * list of strings that typically contains the arguments needed for processing. In this case, it is
 * expected to contain the waiter message ID as a string at index 0.
 * @param callHandler The `callHandler` parameter in the `processRemoveWaiterMessageCall` function is an
 * instance of the `CallHandler` interface. It is used to handle the success or error cases for the
 * method call to remove a waiter message.
 */
suspend fun MobwaiterSDKGateway.processRemoveWaiterMessageCall(
    arguments: List<String?>?,
    callHandler: CallHandler
) {
    try {
        // Unlike the restaurant call, a missing or non-numeric id does not throw here. It reaches
        // the interactor as null.
        val waiterMessageId = arguments!!.getOrNull(0)?.toLongOrNull()
        val result = interactor.removeWaiterMessage(waiterMessageId)
        // Handler callbacks run on the main thread.
        withContext(Dispatchers.Main) {
            removeWaiterMessageSuccess(callHandler, result)
        }
    } catch (e: Exception) {
        // A message like "E1;Not found" splits into code and text. A null message leaves both to
        // fallbacks.
        val details = e.message?.split(";")
        withContext(Dispatchers.Main) {
            removeWaiterMessageError(callHandler, details, e)
        }
        // The event is logged only after the handler has been answered.
        val parameters = hashMapOf<Any, Any>("errorMessage" to (e.message ?: "N/A"))
        interactor.logEvent(eventName = "Error_Show", args = parameters)
    }
}
