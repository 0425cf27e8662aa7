/*
 * Builds a payAmount error from three split parts. A missing message names the arguments, and a
 * missing code or details becomes "N/A".
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun payAmountError(
    callHandler: CallHandler,
    res: List<String>?,
    arguments: Any?
) {
    val code = res?.getOrNull(0) ?: "N/A"
    val message = res?.getOrNull(1) ?: "Error during payAmount($arguments)."
    val details = res?.getOrNull(2) ?: "N/A"
    callHandler.error(code, message, details)
}
