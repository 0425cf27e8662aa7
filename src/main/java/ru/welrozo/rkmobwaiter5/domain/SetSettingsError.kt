/*
 * Reports a failed setSettings call: the first element of res or "N/A", the second or a default
 * naming arguments, and the exception message.
 */
package ru.welrozo.rkmobwaiter5.domain

class SetSettingsError(private val callHandler: CallHandler, private val res: List<String>?, private val arguments: Any?, private val e: Exception) {
    suspend operator fun invoke() {
        callHandler.error(res?.getOrNull(0) ?: "N/A", res?.getOrNull(1)
                ?: "Error during setSettings($arguments).", e.message)
    }
}
