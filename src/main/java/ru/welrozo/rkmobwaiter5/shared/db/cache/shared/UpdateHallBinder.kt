/*
 * Binds the five fields of one HallEntity to positions 1 to 5 of a prepared statement: id,
 * rest_id, code, name, then hallplan.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.HallEntity

internal class UpdateHallBinder(
    private val hallEntity: HallEntity
):(SqlPreparedStatement) -> Unit {
    override fun invoke(it: SqlPreparedStatement) {
        it.bindLong(1, hallEntity.id)
        it.bindLong(2, hallEntity.rest_id)
        it.bindLong(3, hallEntity.code)
        it.bindString(4, hallEntity.name)
        it.bindString(5, hallEntity.hallplan)
    }
}
