package ru.welrozo.rkmobwaiter5.domain

/**
 * Null or short res falls back to "N/A" and a generic message.
 */
fun reportSetGuestTypeError(result: CallHandler, res: List<String>?, arguments: Any?, e: Exception) {
    result.error(
        res?.getOrNull(0) ?: "N/A",
        res?.getOrNull(1) ?: "Error during setGuestType(${arguments}).",
        e.message)
}

fun notifySetGuestTypeSuccess(result: CallHandler, res: Boolean) {
    result.success(res)
}
