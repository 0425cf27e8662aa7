/*
 * Converts one twenty-column cursor row into a T. It reads each column by index, turns the stored
 * type into the mapper's parameter type, and calls the injected mapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

internal class DishesByRestaurantIdCursorMapper<T : Any>(
  private val mapper: (
    iSNULL: Long,
    groupId: Long,
    parentId: Long,
    restaurantId: Long,
    sortOrderId: Long,
    hiddenInMenu: Boolean,
    discountable: Boolean,
    externalIdent: Long,
    name: String,
    costCentPrice: Long,
    weightMilGram: Double,
    availableForPurchase: Boolean,
    imgUrl: String?,
    description: String,
    weight: Double,
    priceMode: String,
    goodsId: Long,
    portionName: String,
    portionIndex: Int,
    portionCount: Int
  ) -> T
) : Function1<SqlCursor, T> {
  /**
   * Flags are read as Long and are true only when equal to 1L, so 0, 2 and -1 all give false.
   * Column 12 is the only one read without !!, so imgUrl may be null, while a NULL in any other
   * column throws NullPointerException. Columns 18 and 19 are narrowed with toInt, which keeps the
   * low 32 bits: 4294967297 becomes 1.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!,
    cursor.getLong(2)!!,
    cursor.getLong(3)!!,
    cursor.getLong(4)!!,
    cursor.getLong(5)!! == 1L,
    cursor.getLong(6)!! == 1L,
    cursor.getLong(7)!!,
    cursor.getString(8)!!,
    cursor.getLong(9)!!,
    cursor.getDouble(10)!!,
    cursor.getLong(11)!! == 1L,
    cursor.getString(12),
    cursor.getString(13)!!,
    cursor.getDouble(14)!!,
    cursor.getString(15)!!,
    cursor.getLong(16)!!,
    cursor.getString(17)!!,
    cursor.getLong(18)!!.toInt(),
    cursor.getLong(19)!!.toInt()
  )
}
