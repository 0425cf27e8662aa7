package ru.welrozo.rkmobwaiter5.domain

/**
 * Handles error cases when setting the dish KDS state.
 *
 * @param callHandler The handler that receives the error.
 * @param res The error message split by ";": error code first, then the error text.
 * @param e The exception that caused the error.
 */
internal fun setDishKdsStateError(
    callHandler: CallHandler,
    res: List<String>?,
    e: Exception
) {
    // Message "E1;Busy" gives code "E1", text "Busy". A null message uses "N/A" and the fixed
    // text.
    callHandler.error(
        res?.getOrNull(0) ?: "N/A",
        res?.getOrNull(1) ?: "Error during setDishKDSState().",
        e.message
    )
}

class SetDishKdsStateError(
    val callHandler: CallHandler,
    val res: List<String>?,
    val e: Exception
) {
    /**
     * Given "E1;Busy", the code is "E1" and the text "Busy". Missing parts fall back to defaults.
     */
    operator fun invoke() = callHandler.error(
        res?.getOrNull(0) ?: "N/A",
        res?.getOrNull(1) ?: "Error during clearInstanceGUID().",
        e.message)
}
