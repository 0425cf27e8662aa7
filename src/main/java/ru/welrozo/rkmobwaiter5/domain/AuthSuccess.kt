/*
 * Forwards the auth result string unchanged to the handler's success callback.
 */
package ru.welrozo.rkmobwaiter5.domain

internal class AuthSuccess(
    private val callHandler: CallHandler,
    private val res: String?
) {
    operator fun invoke() {
        callHandler.success(res)
    }
}
