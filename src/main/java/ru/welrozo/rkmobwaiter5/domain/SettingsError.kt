/*
 * Reports a getSettings failure with code "N/A", a fixed message, and the exception's own message.
 */
package ru.welrozo.rkmobwaiter5.domain

internal class SettingsError(
    private val callHandler: CallHandler,
    private val e: Exception
) {
    operator fun invoke() {
        callHandler.error(
            "N/A",
            "Error during getSettings().",
            e.message
        )
    }
}
