/*
 * Replies 1 for a true result and 0 for false.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun CallHandler.updateOrderCommentSuccess(res: Boolean) {
    success(if (res) 1 else 0)
}
