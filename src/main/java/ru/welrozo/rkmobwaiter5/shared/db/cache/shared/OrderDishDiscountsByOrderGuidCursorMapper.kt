/*
 * Reads the five discount columns of one SqlCursor row and returns the supplied mapper's typed
 * result.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class OrderDishDiscountsByOrderGuidCursorMapper<T : Any>(
    private val mapper: (
      id: Long,
      order_guid: String,
      dishId: Long,
      amount: Double,
      name: String
    ) -> T
) : Function1<SqlCursor, T> {
  /**
   * Columns are read at fixed indexes 0 to 4. Because each read uses !!, a null in any column
   * throws.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getDouble(3)!!,
      cursor.getString(4)!!
      )
}
