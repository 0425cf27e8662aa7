/*
 * Decodes columns the same way as OrderDishByIdCursorMapper, but it is not generic. The mapper
 * returns Any, so callers must cast each row's result to the type they expect.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class OrderDishByDishIdCursorMapper(
  private val mapper: (
    id: Long,
    orderId: Long,
    dishId: Long,
    order_guid: String,
    guestNo: Long,
    seatNo: Int,
    note: String?,
    isPrinted: Boolean?,
    printerId: Long?,
    stationId: Long?,
    courseTaskId: Long?,
    courseTaskName: String?,
    priceListId: Long?,
    quantity: Int,
    status: String,
    open_name: String,
    price: Double,
    discountSum: Double,
    isDeleted: Boolean,
    fixweight: Double,
    recStamp: Long,
    kdsState: String
  ) -> Any
) : (SqlCursor) -> Any {
  /**
   * Columns 6 to 12 may be NULL and pass through as null. Column 7 stays null when NULL and
   * otherwise is true only for 1. Every other column throws on NULL, and columns 5 and 13 are
   * narrowed to Int.
   */
  public override fun invoke(cursor: SqlCursor): Any = mapper(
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
