/*
 * Reads one row of a SQLDelight cursor by column index and hands the fourteen decoded values to a
 * caller-supplied function. The function's result of type T is returned for each row. Columns are
 * read by fixed index, so the query's select list must keep this order.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class ModifiersByRestaurantIdCursorMapper<T : Any>(
  private val mapper: (
    id: Long,
    groupId: Long,
    dishId: Long,
    refId: Long,
    name: String,
    type: String,
    minCount: Int,
    maxCount: Int,
    isRequired: Boolean,
    isMulti: Boolean,
    price: Long,
    isAvailable: Boolean,
    isDeleted: Boolean,
    recordVer: Int
  ) -> T
) : (SqlCursor) -> T {
  /**
   * Every column is asserted non-null, so a NULL in any of them throws. A flag becomes true only
   * for the value 1, so 2 or -1 read as false. toInt keeps only the low 32 bits of longs outside
   * the Int range.
   */
  public override fun invoke(cursor: SqlCursor): T = mapper(
		cursor.getLong(0)!!,
		cursor.getLong(1)!!,
		cursor.getLong(2)!!,
		cursor.getLong(3)!!,
		cursor.getString(4)!!,
		cursor.getString(5)!!,
		cursor.getLong(6)!!.toInt(),
		cursor.getLong(7)!!.toInt(),
		cursor.getLong(8)!! == 1L,
		cursor.getLong(9)!! == 1L,
		cursor.getLong(10)!!,
		cursor.getLong(11)!! == 1L,
		cursor.getLong(12)!! == 1L,
		cursor.getLong(13)!!.toInt()
  )
}
