/*
 * Converts one seven-column cursor row into a caller-chosen T by passing the row's values, in
 * column order, to the supplied mapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class SchemeGroupsCursorMapper<T : Any>(
    private val mapper: (id: Long, schemeId: Long, name: String, groupId: Long, description: String?, sortOrder: Long?, flags: Long?) -> T) : Function1<SqlCursor, T> {
    /**
     * A NULL in columns 0 to 3 throws because of !!, while columns 4 to 6 stay nullable.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getString(2)!!,
        cursor.getLong(3)!!,
        cursor.getString(4),
        cursor.getLong(5),
        cursor.getLong(6)
    )
}
