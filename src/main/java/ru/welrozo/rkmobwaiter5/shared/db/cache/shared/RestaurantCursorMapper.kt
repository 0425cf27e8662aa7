/*
 * Reads seven positional columns of a restaurant row and gives them to the supplied mapper,
 * converting the flag and narrowing the integer column on the way.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class RestaurantCursorMapper<out T: Any> (
        private val mapper: (
        numId: Long,
        sName: String,
        sUuid: String,
        isActive: Boolean,
        numUhmrestaurant: Int,
        sRestourantCode: String,
        sAddress: String
    ) -> T
): Function1<SqlCursor, T> {

    override fun invoke(cursor: SqlCursor): T = mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getString(2)!!,
        cursor.getLong(3)!! == 1L,
cursor.getLong(4)!!.toInt(),
cursor.getString(5)!!,
cursor.getString(6)!!
    )
}
