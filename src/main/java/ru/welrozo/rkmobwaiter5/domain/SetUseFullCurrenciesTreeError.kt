/*
 * Builds the error reply from up to three semicolon-split parts, code first. A null list gives
 * "N/A", the default message and "N/A".
 */
package ru.welrozo.rkmobwaiter5.domain

// Обработчик ошибки при завершении вызова 59
internal fun setUseFullCurrenciesTreeError(
    callHandler: CallHandler,
    res: List<String>?
) {
    val details = res?.getOrNull(index = 2) ?: "N/A"
    val code = res?.getOrNull(index = 0) ?: "N/A"
    val message = res?.getOrNull(index = 1) ?: "Error during setUseFullCurrenciesTree()."
    callHandler.error(
        errorCode = code,
        errorMessage = message,
        errorDetails = details,
    )
}
