/*
 * Binds status to position 1 and id to position 2 of a prepared statement, in the order its
 * placeholders expect.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateDishOrderStatusBinder(
    private val status: String,
    private val id: Long
):(SqlPreparedStatement) -> Unit{
    override  fun invoke(it: SqlPreparedStatement) {
        it.bindString(1, status)
        it.bindLong(2, id)
    }
}
