/*
 * Adapts a CallbackHandler into an integer function that forwards each value under the method name
 * "refreshRestaurant".
 */
package ru.welrozo.rkmobwaiter5.domain

class RefreshRestaurantCallback(private val callback: CallbackHandler) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        callback.invokeMethod("refreshRestaurant", p1)
    }

}
