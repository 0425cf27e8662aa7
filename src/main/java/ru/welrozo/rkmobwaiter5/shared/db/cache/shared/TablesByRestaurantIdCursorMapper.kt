/*
 * Decodes a ten-column cursor row in the same way as TableByIdCursorMapper, but is generic, so the
 * supplied mapper sets the result type T.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class TablesByRestaurantIdCursorMapper<T : Any>(
    private val mapper: (id: Long, restaurantId: Long, hallId: Long, name: String, number: Long, type: String, seats: Int, posX: Double, posY: Double, isActive: Boolean) -> T) : Function1<SqlCursor, T> {
    /**
     * toInt keeps only the low 32 bits of column 6, so 4294967297 becomes 1. Column 9 is true only
     * when it is 1.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!,
        cursor.getString(3)!!,
        cursor.getLong(4)!!,
        cursor.getString(5)!!,
        cursor.getLong(6)!!.toInt(),
        cursor.getDouble(7)!!,
        cursor.getDouble(8)!!,
        cursor.getLong(9)!! == 1L
    )
}
