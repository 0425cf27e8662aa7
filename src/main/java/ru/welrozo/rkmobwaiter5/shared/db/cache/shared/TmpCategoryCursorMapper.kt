/*
 * Maps a five-column cursor row to T by reading columns 0 to 4 in order and handing them to the
 * supplied mapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class TmpCategoryCursorMapper<T : Any>(
    private val mapper: (id: Long, restaurantId: Long, parentId: Long, name: String, sortOrder: Long) -> T) : Function1<SqlCursor, T> {
    /**
     * All five columns are required, and a NULL in any of them throws.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!,
        cursor.getString(3)!!,
        cursor.getLong(4)!!
    )
}
