/*
 * Reports a decrementDish failure to the call handler, taking code and description from the
 * 'code;description' parts when present and falling back otherwise.
 */
package ru.welrozo.rkmobwaiter5.domain

fun decrementDishError(
    callHandler: CallHandler, errorInfo: List<String>?, arguments: Any?, e: Exception
) {
    callHandler.error(
        errorCode = errorInfo?.getOrNull(0) ?: "N/A",
        errorMessage = errorInfo?.getOrNull(1)
            ?: "Error during decrementDish($arguments).",
        errorDetails = e.message
    )
}
