package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Установка типа сортировки в сдк
 */
suspend fun MobwaiterSDKGateway.setTableSortTypeCall(arguments: Any?, callHandler: CallHandler) {
    try {
        // A non-Int argument throws a cast exception, which the catch below reports as an error.
        val sdkTableSortModel = arguments as Int

        interactor.setTableSortType(sdkTableSortModel)

        withContext(Dispatchers.Main) {
            callHandler.success(true)
        }
    } catch (e: Exception) {
        // Splits the message on semicolons into code, message and details; missing parts get
        // defaults.
        val errorCode: List<String>? = e.message?.split(";")
        withContext(Dispatchers.Main) {
            callHandler.error(errorCode?.getOrNull(0) ?: "N/A",
                    errorCode?.getOrNull(1) ?: "Error during setTableSortType().",
                    errorCode?.getOrNull(2) ?: "N/A")
        }
        // The event is logged only after the handler has been told of the failure.
        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
