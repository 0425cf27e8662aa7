/*
 * Passes the non-null restaurant refresh result to the call handler's success callback.
 */
package ru.welrozo.rkmobwaiter5.domain

class RefreshRestaurantSuccess(
    val callHandler: CallHandler,
    val res: String) {

    operator fun invoke() {
        callHandler.success(res)
    }
}
