/*
 * Binds a Double quantity at position 1, an id at position 2, and isModifier at position 3, where
 * true binds 1 and false binds 0.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateOrderMenuQuantity(
    private val quantity: Double,
    private val id: Long,
    private val isModifier: Boolean
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindDouble(1, quantity)
        execute.bindLong(2, id)
        execute.bindLong(3,
                if (isModifier) 1L else 0L)
    }
}
