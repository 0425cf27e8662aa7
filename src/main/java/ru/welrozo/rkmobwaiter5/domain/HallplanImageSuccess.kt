/*
 * Passes the hall plan image result, which may be null, to the call handler's success callback.
 */
package ru.welrozo.rkmobwaiter5.domain

class HallplanImageSuccess(
    val callHandler: CallHandler,
    val res: String?) {

    operator fun invoke() {
        callHandler.success(res)
    }
}
