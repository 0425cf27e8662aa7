/*
 * Reads a four-column role row by position and passes the values to the supplied mapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class RolesCursorMapper<out T: Any> (
        private val mapper: (
        numInnerId: Long,
        numRoleId: Long,
        sName: String,
        sDescription: String?
    ) -> T
): Function1<SqlCursor, T> {

    override fun invoke(cursor: SqlCursor): T = mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getString(2)!!,
        cursor.getString(3)
    )
}
