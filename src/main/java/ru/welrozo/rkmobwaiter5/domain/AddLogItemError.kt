/*
 * Reports an addLogItem failure when invoked. Code and message come from the split parts, or "N/A"
 * and a default text, and the exception message is sent as details.
 */
package ru.welrozo.rkmobwaiter5.domain

internal class AddLogItemError(
    private val callHandler: CallHandler,
    private val res: List<String>?,
    private val exp: Exception,
) {
    suspend operator fun invoke() {
        callHandler.error(
            res?.getOrNull(0) ?: "N/A",
            res?.getOrNull(1) ?: "Error during addLogItem().",
            exp.message
        )
    }
}
