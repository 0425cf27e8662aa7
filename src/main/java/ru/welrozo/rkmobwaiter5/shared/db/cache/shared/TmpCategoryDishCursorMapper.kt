/*
 * Decodes a twenty-column cursor row into a caller-chosen T. It converts each value to the type
 * the mapper declares and passes all twenty by position, so the column order must match the
 * mapper's parameter order.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class TmpCategoryDishCursorMapper<T : Any>(
    private val mapper: (id: Long, restaurantId: Long, categoryId: Long, name: String, sortOrder: Long, dishId: Long, parentId: Long, isHidden: Boolean, isWeight: Boolean, price: Double, vat: Int, unitId: Long, portionName: String, portionCount: Int, isDefault: Boolean, description: String, weight: Double, isAvailable: Boolean, orderIndex: Int, isDeleted: Boolean) -> T) : Function1<SqlCursor, T> {
    /**
     * Columns 7, 8, 14, 17 and 19 are true only when exactly 1. Columns 10, 13 and 18 are narrowed
     * with toInt. Every column uses !!, so any NULL throws.
     */
    override fun invoke(cursor: SqlCursor): T = mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getLong(2)!!,
        cursor.getString(3)!!,
        cursor.getLong(4)!!,
        cursor.getLong(5)!!,
        cursor.getLong(6)!!,
        cursor.getLong(7)!! == 1L,
        cursor.getLong(8)!! == 1L,
        cursor.getDouble(9)!!,
        cursor.getLong(10)!!.toInt(),
        cursor.getLong(11)!!,
        cursor.getString(12)!!,
        cursor.getLong(13)!!.toInt(),
        cursor.getLong(14)!! == 1L,
        cursor.getString(15)!!,
        cursor.getDouble(16)!!,
        cursor.getLong(17)!! == 1L,
        cursor.getLong(18)!!.toInt(),
        cursor.getLong(19)!! == 1L
    )
}
