/*
 * Reports a decrementDish result to the handler as 1 or 0.
 */
package ru.welrozo.rkmobwaiter5.domain

fun decrementDishSuccess(callHandler: CallHandler, res: Boolean) {
    callHandler.success(if (res) 1 else 0)
}
