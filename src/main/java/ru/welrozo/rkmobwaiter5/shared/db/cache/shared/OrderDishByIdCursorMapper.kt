/*
 * Turns each SQLDelight cursor row of 22 dish-order columns into a T through the supplied mapper;
 * DishOrderEntityMapper fits when T is DishOrderEntity. Reads go strictly by column index, so the
 * query's select order must match the parameter list.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class OrderDishByIdCursorMapper<T : Any>(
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
  ) -> T
) : (SqlCursor) -> T {
  /**
   * Nullable columns 6–12 pass NULL through. For column 7, NULL gives null, 1 gives true and 0
   * gives false. Any other column that holds NULL throws a NullPointerException from the non-null
   * assertion.
   */
  public override fun invoke(cursor: SqlCursor): T = mapper(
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
