/*
 * Replies to the call handler with 1 for a true print result and 0 for false.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun printOrderPreReceiptSuccess(callHandler: CallHandler, res: Boolean)
//==============================================================================================
{
    callHandler.success(if (res) 1 else 0)
}
