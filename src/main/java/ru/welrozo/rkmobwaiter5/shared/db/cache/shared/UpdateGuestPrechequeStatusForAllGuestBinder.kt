/*
 * Binds the precheque flag as 1 or 0 to position 1 and order_guid to position 2. Unlike the
 * per-guest binder, no guest id is bound.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateGuestPrechequeStatusForAllGuestBinder(
    private val precheque: Boolean,
    private val order_guid: String
):(SqlPreparedStatement) -> Unit{
    override  fun invoke(it: SqlPreparedStatement) {
        it.bindLong(1, if(precheque) 1L else 0L)
        it.bindString(2, order_guid)
    }
}
