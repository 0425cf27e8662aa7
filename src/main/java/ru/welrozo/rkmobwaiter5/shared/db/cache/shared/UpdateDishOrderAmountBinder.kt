/*
 * Binds amount to position 1 and line_guid to position 2 of a prepared statement, in the order its
 * placeholders expect.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateDishOrderAmountBinder(
    private val amount: Double,
    private val line_guid: String
):(SqlPreparedStatement) -> Unit{
    override  fun invoke(it: SqlPreparedStatement) {
        it.bindDouble(1, amount)
        it.bindString(2, line_guid)
    }
}
