/*
 * Replies true to the call handler; it carries no result of its own.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun saveWaitingToSendOrdersSuccess(
    callHandler: CallHandler
) {
    callHandler.success(true)
}
