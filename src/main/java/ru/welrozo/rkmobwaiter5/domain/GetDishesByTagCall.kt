/*
 * Loads the dishes for a tag id as JSON and passes them to DishesSuccess on the main thread. Any
 * failure is passed to DishesError with the raw arguments, and the message is then logged as
 * "Error_Show".
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MobwaiterSDKGateway.getDishesByTagCall(
    arguments: Any?,
    callHandler: CallHandler
)
//==============================================================================================
{
    try {
        // The argument must be an Int; a null, Long or other value fails the cast and lands in the
        // catch.
        val res = interactor.getDishesByTagAsJson((arguments as Int).toLong())
        withContext(Dispatchers.Main) {
            DishesSuccess(callHandler, res)()
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            DishesError(callHandler, arguments, e)()
        }
        interactor.logEvent(
            "Error_Show",
            hashMapOf(
                "errorMessage" to (e.message ?: "N/A")
            )
        )
    }
}
