/*
 * Runs a SQLDelight transaction on a chosen coroutine context. withContext switches to that
 * context first, so the whole transaction and its body run there and the caller suspends until it
 * commits or throws. noEnclosing is passed through unchanged.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.TransactionWithReturn
import com.squareup.sqldelight.TransactionWithoutReturn
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

suspend fun Transacter.transactionWithContext(
    coroutineContext: CoroutineContext,
    noEnclosing: Boolean = false,
    body: TransactionWithoutReturn.() -> Unit,
) {
    withContext(coroutineContext) {
        transaction(noEnclosing) {
            body.invoke(this)
        }
    }
}

/**
 * Same as above, but the body's value is returned from transactionWithResult and then out of
 * withContext to the caller.
 */
suspend fun <R> Transacter.transactionWithReturnWithContext(
    coroutineContext: CoroutineContext,
    noEnclosing: Boolean = false,
    body: TransactionWithReturn<R>.() -> R,
): R = withContext(coroutineContext) {
    transactionWithResult(noEnclosing) {
        body.invoke(this)
    }
}
