/*
 * Passes the interactor's String result, which may be null, unchanged to the call handler.
 */
package ru.welrozo.rkmobwaiter5.domain

internal class RemoveDishesSuccess(
    private val callHandler: CallHandler,
    private val res: String?,
    ) {    suspend operator fun invoke() {
        callHandler.success(res)
    }
}
