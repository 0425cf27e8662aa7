/*
 * Reports a discount-card error, filling any missing code, message or details part with a default;
 * the default message names the arguments.
 */
package ru.welrozo.rkmobwaiter5.domain

fun reportApplyDiscountError(callHandler: CallHandler, res: List<String>?, arguments: Any?) {
    val code = res?.getOrNull(0) ?: "N/A"
    val message = res?.getOrNull(1) ?: "Error during applyPersonalDiscontCard($arguments)."
    val details = res?.getOrNull(2) ?: "N/A"

    callHandler.error(
        code,
        message,
        details
    )
}
