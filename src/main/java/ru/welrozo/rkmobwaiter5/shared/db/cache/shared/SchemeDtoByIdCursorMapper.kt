/*
 * Reads an eleven-column scheme row by position and passes it to the supplied mapper. The column
 * layout and the conversions are the same as in SchemeDtoListCursorMapper, so the two must change
 * together if the query columns change.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class SchemeDtoByIdCursorMapper<out T: Any> (
        private val mapper: (
        numCommand: Long,
        numPos: Long,
        numType: Long,
        _enable: Boolean,
        _visible: Boolean,
        numLeft: Int,
        numRight: Int,
        numTop: Int,
        numResCode: Long,
        isFromMenu: Boolean,
        fromRemnants: Boolean
    ) -> T
): Function1<SqlCursor, T> {

    override fun invoke(cursor: SqlCursor): T = mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!,
        cursor.getLong(3)!! == 1L,
cursor.getLong(4)!! == 1L,
cursor.getLong(5)!!.toInt(),
cursor.getLong(6)!!.toInt(),
cursor.getLong(7)!!.toInt(),
cursor.getLong(8)!!,
cursor.getLong(9)!! == 1L,
cursor.getLong(10)!! == 1L
    )
}
