/*
 * Encodes the connection flag as 1 for true and 0 for false for the handler.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallIsConnectedSuccess(
    callHandler: CallHandler,
    res: Boolean
) {
    callHandler.success(if (res) 1 else 0)
}
