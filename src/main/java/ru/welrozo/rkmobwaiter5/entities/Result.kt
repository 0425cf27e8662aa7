/*
 * Outcome type where Success wraps data, Failure has an optional status and text, and NetworkError
 * has neither.
 */
package ru.welrozo.rkmobwaiter5.entities

sealed class Result<out T> {
    data class Success<T>(val data: T) : Result<T>()
    data class Failure(
        val statusCode: Int? = null,
        val errorText: String? = null
    ) : Result<Nothing>()
    object NetworkError : Result<Nothing>()
}
