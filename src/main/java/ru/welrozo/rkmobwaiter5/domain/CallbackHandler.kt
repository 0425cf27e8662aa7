/*
 * Invokes a named method with arguments of any type, possibly null.
 */
package ru.welrozo.rkmobwaiter5.domain

interface CallbackHandler {
    fun invokeMethod(method: String, arguments: Any?)
}
