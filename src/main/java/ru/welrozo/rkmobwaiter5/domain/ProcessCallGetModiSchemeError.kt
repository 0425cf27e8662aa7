/*
 * Builds code, title and detail from the split error parts; a one-part list such as ["42"] keeps
 * "42" as code and defaults the rest.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallGetModiSchemeError(
    callHandler: CallHandler,
    errorMessageList: List<String>?
) {
    val errorCode = errorMessageList?.getOrNull(0) ?: "N/A"
    val errorTitle = errorMessageList?.getOrNull(1) ?: "Error during getModiScheme()."
    val errorDetail = errorMessageList?.getOrNull(2) ?: "N/A"

    callHandler.error(errorCode,errorTitle,errorDetail)
}
