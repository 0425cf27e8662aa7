/*
 * Reports a failed removal. Code and message come from the first two split parts of the exception
 * message; their defaults are "N/A" and a text that includes the arguments.
 */
package ru.welrozo.rkmobwaiter5.domain

internal class RemoveDishesError(
    private val callHandler: CallHandler,
    private val res: List<String>?,
    private val arguments: Any?,
    private val exp: Exception
) {
    suspend operator fun invoke() {
        callHandler.error(
            res?.getOrNull(0) ?: "N/A",
            res?.getOrNull(1) ?: "Error during removeDishes(${arguments}).",
            exp.message
        )
    }
}
