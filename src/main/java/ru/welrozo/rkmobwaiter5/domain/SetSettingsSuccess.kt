/*
 * Passes the Boolean result to callHandler.success as is, not mapped to 1 or 0.
 */
package ru.welrozo.rkmobwaiter5.domain

class SetSettingsSuccess(private val callHandler: CallHandler, private val res: Boolean) {
    suspend operator fun invoke() {
        callHandler.success(res)
    }
}
