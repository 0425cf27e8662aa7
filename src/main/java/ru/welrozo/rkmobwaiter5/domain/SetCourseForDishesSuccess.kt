/*
 * Passes the setCourseForDishes result, possibly null, unchanged to the handler's success
 * callback.
 */
package ru.welrozo.rkmobwaiter5.domain

fun setCourseForDishesSuccess(
    callHandler: CallHandler,
    res: String?
) {
    callHandler.success(res)
}
