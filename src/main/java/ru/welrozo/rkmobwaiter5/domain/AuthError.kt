/*
 * Reports a failed auth to the handler, reading the error code and message from the split
 * exception text.
 */
package ru.welrozo.rkmobwaiter5.domain

internal class AuthError(
    private val callHandler: CallHandler,
    private val res: List<String>?,
    private val arguments: Any?,
    private val e: Exception
) {
    operator fun invoke() {
        // "E1;Bad login" gives code "E1" and message "Bad login". Missing parts fall back to the
        // defaults.
        val errorCode = res?.getOrNull(0) ?: "N/A"
        val errorMessage = res?.getOrNull(1) ?: "Error during auth($arguments)."
        callHandler.error(
            errorCode,
            errorMessage,
            e.message
        )
    }
}
