/*
 * Binds the precheque flag as 1 or 0, then order_guid, then id widened from Int to Long, to
 * positions 1 to 3.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateGuestPrechequeStatusBinder(
    private val precheque: Boolean,
    private val order_guid: String,
    private val id: Int
):(SqlPreparedStatement) -> Unit{
    override  fun invoke(it: SqlPreparedStatement) {
        it.bindLong(1, if(precheque) 1L else 0L)
        it.bindString(2, order_guid)
        it.bindLong(3, id.toLong())
    }
}
