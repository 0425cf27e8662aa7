/*
 * Passes the searchStr() result string unchanged to the handler's success callback.
 */
package ru.welrozo.rkmobwaiter5.domain

fun processCallSearchStrSuccess(callHandler: CallHandler, res: String) {
    callHandler.success(res)
}
