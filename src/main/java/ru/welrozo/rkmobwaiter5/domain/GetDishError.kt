/*
 * Unlike most error routines, it takes details from the third split part instead of the exception.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun getDishError(
    callHandler: CallHandler,
    res: List<String>?
) {
    callHandler.error(
        res?.getOrNull(0) ?: "N/A",
        res?.getOrNull(1) ?: "Error during getDish().",
        res?.getOrNull(2) ?: "N/A"
    )
}
