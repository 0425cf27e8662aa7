/*
 * Reads a twelve-column group-modifier row by position and passes it to the supplied mapper. The
 * first five columns are required, and the rest may be null and are passed on unchanged.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class SchemeGroupModificatorsCursorMapper<out T: Any> (
        private val mapper: (
        numId: Long,
        numModifierId: Long,
        numSqlId: Long,
        sName: String,
        numState: Long,
        sResourceName: String?,
        numIsDefQty: Long?,
        numqty: Long?,
        numPrice: Long?,
        numDiscount: Long?,
        numPriceType: Long?,
        numModifierRestaurantId: Long?
    ) -> T
): Function1<SqlCursor, T> {

    override fun invoke(cursor: SqlCursor): T = mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!,
        cursor.getString(3)!!,
        cursor.getLong(4)!!,
        cursor.getString(5),
        cursor.getLong(6),
cursor.getLong(7),
cursor.getLong(8),
cursor.getLong(9),
cursor.getLong(10),
cursor.getLong(11)
    )
}
