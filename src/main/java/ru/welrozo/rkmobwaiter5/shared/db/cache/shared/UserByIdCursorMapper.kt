/*
 * Decodes five columns in the same way as UserByCodeCursorMapper, but is generic, so the mapper
 * chooses the result type T.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class UserByIdCursorMapper<T : Any>(
    private val mapper: (id: Long, restaurantId: Long, name: String, roleId: Long, code: Long?) -> T) : Function1<SqlCursor, T> {
    /**
     * Column 4 stays nullable, and a NULL in any other column throws.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getString(2)!!,
        cursor.getLong(3)!!,
        cursor.getLong(4)
    )
}
