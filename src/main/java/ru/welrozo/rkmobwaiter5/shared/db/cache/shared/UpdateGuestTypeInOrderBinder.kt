/*
 * Binds the guesttype value to position 1 and guid to position 2 of a prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateGuestTypeInOrderBinder(
    private val guesttype: Long,
    private val guid: String
):(SqlPreparedStatement) -> Unit{
    override  fun invoke(it: SqlPreparedStatement) {
        it.bindLong(1, guesttype)
        it.bindString(2, guid)
    }
}
