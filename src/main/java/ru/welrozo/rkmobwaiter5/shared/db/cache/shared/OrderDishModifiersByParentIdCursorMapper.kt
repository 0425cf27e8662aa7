/*
 * Reads the seven columns of one modifier row from a SqlCursor and returns the supplied mapper's
 * typed result.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class OrderDishModifiersByParentIdCursorMapper<T : Any>(
    private val mapper: (
      id: Long,
      parentId: Long,
      open_name: String,
      amount: Double,
      isActive: Boolean,
      quantity: Long,
      total: Double
    ) -> T
) : Function1<SqlCursor, T> {
  /**
   * Column 4 holds an integer flag and is true only when it equals 1, so 0 or 2 both give false.
   * Every column uses !!, so a null throws.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getDouble(3)!!,
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!!,
      cursor.getDouble(6)!!
      )
}
