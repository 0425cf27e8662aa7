/*
 * Converts one twenty-two-column order-dish row from a SqlCursor into typed values. Integer
 * columns are turned into Int or Boolean where the mapper's parameters ask for them, and the
 * mapper's result is returned as Any.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

private class OrderDishesByGuidCursorMapper(
    private val mapper: (
      id: Long,
      orderId: Long,
      dishId: Long,
      order_guid: String,
      menuId: Long,
      priority: Int,
      note: String?,
      isDeleted: Boolean?,
      parentId: Long?,
      modifierId: Long?,
      cookingId: Long?,
      comment: String?,
      sequence: Long?,
      state: Int,
      status: String,
      open_name: String,
      price: Double,
      total: Double,
      isPaid: Boolean,
      weight: Double,
      timestamp: Long,
      kdsState: String
    ) -> Any
) : Function1<SqlCursor, Any> {
  /**
   * Columns read with !! throw on null. Columns 6 to 12 may be null and stay null, and column 7
   * becomes true only for 1. Columns 5 and 13 are narrowed with toInt, which keeps only the low 32
   * bits. Column 18 is true only when it equals 1.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!.toInt(),
      cursor.getString(6),
      cursor.getLong(7)?.let { it == 1L },
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getString(11),
      cursor.getLong(12),
      cursor.getLong(13)!!.toInt(),
      cursor.getString(14)!!,
      cursor.getString(15)!!,
      cursor.getDouble(16)!!,
      cursor.getDouble(17)!!,
      cursor.getLong(18)!! == 1L,
      cursor.getDouble(19)!!,
      cursor.getLong(20)!!,
      cursor.getString(21)!!
      )
}
