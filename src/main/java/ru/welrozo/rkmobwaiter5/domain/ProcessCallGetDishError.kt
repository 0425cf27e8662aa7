/*
 * Maps up to three split error parts to code, title and detail for the call handler, using
 * defaults for a null list or missing part.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallGetDishError(
    callHandler: CallHandler,
    errorMessageList: List<String>?
) {
    val errorCode = errorMessageList?.getOrNull(0) ?: "N/A"
    val errorTitle = errorMessageList?.getOrNull(1) ?: "Error during getDish()."
    val errorDetail = errorMessageList?.getOrNull(2) ?: "N/A"

    callHandler.error(errorCode,errorTitle,errorDetail)
}
