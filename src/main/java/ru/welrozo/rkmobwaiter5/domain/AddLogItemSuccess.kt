/*
 * When invoked, reports true to the handler, with no other data.
 */
package ru.welrozo.rkmobwaiter5.domain

internal class AddLogItemSuccess(
    private val callHandler: CallHandler,
) {
    suspend operator fun invoke() {
        callHandler.success(true)
    }
}
