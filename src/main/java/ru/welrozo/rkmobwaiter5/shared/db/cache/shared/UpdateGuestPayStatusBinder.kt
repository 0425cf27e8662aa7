/*
 * Binds the paid flag, order_guid and the Int id to positions 1, 2 and 3 of a prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateGuestPayStatusBinder(
    private val paid: Boolean,
    private val order_guid: String,
    private val id: Int
):(SqlPreparedStatement) -> Unit{
    override  fun invoke(it: SqlPreparedStatement) {
        // Stored as an integer: paid true binds 1, false binds 0.
        it.bindLong(1, if(paid) 1L else 0L)
        it.bindString(2, order_guid)
        it.bindLong(3, id.toLong())
    }
}
