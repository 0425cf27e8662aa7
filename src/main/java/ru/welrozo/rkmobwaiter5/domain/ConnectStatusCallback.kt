/*
 * Adapts a CallbackHandler into a string function that forwards each value under the method name
 * "connectStatus".
 */
package ru.welrozo.rkmobwaiter5.domain

class ConnectStatusCallback(private val callback: CallbackHandler) : (String) -> Unit {
    override fun invoke(p1: String) {
        callback.invokeMethod("connectStatus", p1)
    }

}
