/*
 * Passes the saveOrderDishes result, possibly null, unchanged to the handler's success callback.
 */
package ru.welrozo.rkmobwaiter5.domain

fun saveOrderDishesSuccess(
    callHandler: CallHandler,
    res: String?
) {
    callHandler.success(res)
}
