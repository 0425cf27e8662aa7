/*
 * Replies with a fixed code and message; details are the exception message.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun CallHandler.updateOrderCommentError(e: Exception) {
    error("N/A", "Error during updateOrderComment().", e.message)
}
