/*
 * Binds guest_id, id and order_guid to positions 1, 2 and 3 of a prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateDishOrderGuestIdBinder(
    private val guest_id: Int,
    private val id: Long,
    private val order_guid: String
):(SqlPreparedStatement) -> Unit{
    override  fun invoke(it: SqlPreparedStatement) {
        // guest_id is an Int and is widened to Long, the only integer bind type.
        it.bindLong(1, guest_id.toLong())
        it.bindLong(2, id)
        it.bindString(3, order_guid)
    }
}
