/*
 * Fetches the parent category for an id read from arguments, reports success or failure to
 * callHandler on Dispatchers.Main, and logs each failure.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MobwaiterSDKGateway.processCallParentCategory(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        // A missing or non-list argument fails the cast and is reported through the error path
        val categoryId = (arguments as List<String?>).getOrNull(0)?.toLong() ?: 0L
        val parentCategoryJsonData = interactor.getParentCategory(categoryId)
        withContext(Dispatchers.Main) { processCallParentCategorySuccess(callHandler, parentCategoryJsonData) }
    } catch (e: Exception) {
        // A message such as "E12;Not found" gives code E12 and message Not found, while a null
        // message leaves both to the error defaults.
        val res = e.message?.split(";")
        withContext(Dispatchers.Main) { processCallParentCategoryError(callHandler, res, e) }
        interactor.logEvent(eventName = "Error_Show", args = hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
