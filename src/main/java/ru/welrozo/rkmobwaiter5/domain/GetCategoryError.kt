/*
 * Reports a getCategory failure: split code and message, falling back to "N/A" and a default text.
 */
package ru.welrozo.rkmobwaiter5.domain

fun getCategoryError(
    callHandler: CallHandler,
    errInfo:kotlin.collections.List<String>?,
    error:Exception
) {
    callHandler.error(
        errInfo?.getOrNull(0) ?: "N/A",
        errInfo?.getOrNull(1) ?: "Error during getCategory().",
        error.message
    )
}
