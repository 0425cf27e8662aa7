package ru.welrozo.rkmobwaiter5.domain

/**
 * The `setDishKdsStateSuccess` function passes the boolean `res` value to the call handler as 1 or 0
 */

internal fun setDishKdsStateSuccess(
    callHandler: CallHandler,
    res: Boolean
) {
    // The handler receives an integer: true is sent as 1, false as 0.
    callHandler.success(if (res) 1 else 0)
}

class SetDishKdsStateSuccess(
    val callHandler: CallHandler,
    val res: Boolean) {

    operator fun invoke() {
        // The handler receives the flag as an integer, 1 or 0.
        callHandler.success(if (res) 1 else 0)
    }
}
