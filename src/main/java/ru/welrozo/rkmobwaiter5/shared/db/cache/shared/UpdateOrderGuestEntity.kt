/*
 * Binds one guest record as seven parameters: the Int id widened to Long, then order guid, name
 * and type as strings, discount as a Double, and the precheque and paid flags as 1 or 0.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.GuestEntity

internal class UpdateOrderGuestEntity(
    private val guestEntity: GuestEntity
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindLong(1, guestEntity.id.toLong())
        execute.bindString(2, guestEntity.order_guid)
        execute.bindString(3, guestEntity.name)
        execute.bindString(4, guestEntity.type)
        execute.bindDouble(5, guestEntity.discount)
        execute.bindLong(6,
                if (guestEntity.precheque) 1L else 0L)
        execute.bindLong(7,
                if (guestEntity.paid) 1L else 0L)
    }
}
