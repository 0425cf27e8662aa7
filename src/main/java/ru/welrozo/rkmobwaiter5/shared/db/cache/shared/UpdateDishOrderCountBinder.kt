/*
 * Binds count to position 1, id to position 2 and order_guid to position 3 of a prepared
 * statement, in that order.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateDishOrderCountBinder(
    private val count: Double,
    private val id: Long,
    private val order_guid: String
):(SqlPreparedStatement) -> Unit{
    override  fun invoke(it: SqlPreparedStatement) {
        it.bindDouble(1, count)
        it.bindLong(2, id)
        it.bindString(3, order_guid)
    }
}
