/*
 * Reads the six positional columns of an order-type row and passes them to the supplied mapper,
 * which decides the result type.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class OrderTypesCursorMapper<out T: Any> (
        private val mapper: (
        numInnerId: Long,
        numOtId: Long,
        sName: String,
        deleted: Boolean,
        enable: Boolean,
        expanded: Boolean
    ) -> T
): Function1<SqlCursor, T> {

    override fun invoke(cursor: SqlCursor): T = mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getString(2)!!,
        cursor.getLong(3)!! == 1L,
cursor.getLong(4)!! == 1L,
cursor.getLong(5)!! == 1L
    )
}
