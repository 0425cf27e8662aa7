/*
 * Updates an order's comment from a list of two strings, order id then comment. It replies on the
 * main dispatcher through the CallHandler extensions: 1 or 0 for the Boolean result, or a fixed
 * error carrying the exception message, which is then logged.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
internal suspend fun MobwaiterSDKGateway.updateOrderCommentCall(arguments: Any?, callHandler: CallHandler) {
    try {
        // A list with fewer than two entries throws on indexing inside the try and is reported as
        // an error.
        val argumentList  = arguments as List<String>
        val orderId       = argumentList[0]
        val orderComment  = argumentList[1]
        val res           = interactor.updateOrderComment(orderId, orderComment)

        withContext(Dispatchers.Main) { callHandler.updateOrderCommentSuccess(res) }

    } catch (e: Exception) {

        withContext(Dispatchers.Main) { callHandler.updateOrderCommentError(e) }

        interactor.logEvent(
            "Error_Show",
            hashMapOf("errorMessage" to (e.message ?: "N/A") as Any)
        )
    }
}
