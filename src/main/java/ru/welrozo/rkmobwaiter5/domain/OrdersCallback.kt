/*
 * Adapts a CallbackHandler into a string function that forwards each value under the method name
 * "orders".
 */
package ru.welrozo.rkmobwaiter5.domain

class OrdersCallback(private val callback: CallbackHandler) : (String) -> Unit {
    override fun invoke(p1: String) {
        callback.invokeMethod("orders", p1)
    }

}
