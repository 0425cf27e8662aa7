/*
 * Turns one result row into a caller-chosen type by reading four columns by position and passing
 * them to the supplied mapper lambda.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class OrderMenuCursorMapper<out T: Any> (
        private val mapper: (
        numPaySysId: Long,
        useVat: Boolean,
        vatPs: Double,
        vatSum: Double
    ) -> T
): Function1<SqlCursor, T> {

    override fun invoke(cursor: SqlCursor): T = mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!! == 1L,
cursor.getDouble(2)!!,
cursor.getDouble(3)!!
    )
}
