package ru.welrozo.rkmobwaiter5.domain

class SetDishKdsStateSuccess(
    val callHandler: CallHandler,
    val res: Boolean) {

    operator fun invoke() {
        // The handler receives the flag as an integer, 1 or 0.
        callHandler.success(if (res) 1 else 0)
    }
}
