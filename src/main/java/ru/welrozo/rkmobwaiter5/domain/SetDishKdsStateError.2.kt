package ru.welrozo.rkmobwaiter5.domain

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
