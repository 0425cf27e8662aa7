/*
 * Reports a getDishesByTag failure with code "N/A", a message naming the arguments, and the
 * exception's own message.
 */
package ru.welrozo.rkmobwaiter5.domain

internal class DishesError(
    private val callHandler: CallHandler,
    private val arguments: Any?,
    private val e: Exception
) {
    operator fun invoke() {
        callHandler.error(
            "N/A",
            "Error during getDishesByTag($arguments).",
            e.message
        )
    }
}
