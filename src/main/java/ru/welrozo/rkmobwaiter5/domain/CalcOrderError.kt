/*
 * Builds the error from up to three split parts. Missing code or details become "N/A", and a
 * missing message names the arguments.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun calcOrderError(
    callHandler: CallHandler,
    res: List<String>?,
    arguments: Any?
) {
    val code = res?.getOrNull(0) ?: "N/A"
    val message = res?.getOrNull(1) ?: "Error during calcOrder($arguments)."
    val details = res?.getOrNull(2) ?: "N/A"
    callHandler.error(code, message, details)
}
