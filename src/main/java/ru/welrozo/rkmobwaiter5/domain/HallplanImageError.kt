/*
 * Reports a hall plan image failure, taking the code and description from the first two message
 * parts, with defaults when absent.
 */
package ru.welrozo.rkmobwaiter5.domain

class HallplanImageError(
    val callHandler: CallHandler,
    val res: List<String>?,
    val e: Exception
) {
    operator fun invoke() = callHandler.error(
        res?.getOrNull(0) ?: "N/A",
        res?.getOrNull(1) ?: "Error during getHallplanImage().",
        e.message)
}
