/*
 * Binds hallplan to position 1, then id and rest_id to positions 2 and 3, of a prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateHallImageBinder(
    private val hallplan: String,
    private val id: Long,
    private val rest_id: Long
):(SqlPreparedStatement) -> Unit{
    override  fun invoke(it: SqlPreparedStatement) {
        it.bindString(1, hallplan)
        it.bindLong(2, id)
        it.bindLong(3, rest_id)
    }
}
