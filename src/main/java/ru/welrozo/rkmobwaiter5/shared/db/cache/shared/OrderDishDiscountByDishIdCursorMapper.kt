/*
 * Reads one five-column SqlCursor row and hands the typed values to the supplied mapper, returning
 * its result as Any.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

private class OrderDishDiscountByDishIdCursorMapper(
    private val mapper: (
      id: Long,
      order_guid: String,
      dishId: Long,
      amount: Double,
      name: String
    ) -> Any
) : Function1<SqlCursor, Any> {
  /**
   * Columns 0 to 4 follow the lambda's parameter order. Each read uses !!, so a null in any column
   * throws.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getDouble(3)!!,
      cursor.getString(4)!!
      )
}
