/*
 * Adapts a CallbackHandler into a string function that forwards each value under the method name
 * "waiterMessage".
 */
package ru.welrozo.rkmobwaiter5.domain

class WaiterMessageCallback(private val callback: CallbackHandler) : (String) -> Unit {
    override fun invoke(p1: String) {
        callback.invokeMethod("waiterMessage", p1)
    }

}
