/*
 * Maps one cursor row of twenty positional columns to a value built by the supplied lambda,
 * converting SQLite storage types to the lambda's Kotlin types along the way. DishEntityFactory
 * has the matching signature, so passing it yields DishEntity rows. Columns must arrive in the
 * listed order, because each one is read by index and not by name.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

class DishCursorMapper<T : Any>(private val mapper: (id: Long,
                                                 rkeeper_id: Long,
                                                 RefParent: Long,
                                                 Image: Long,
                                                 type: Long,
                                                 disabled: Boolean,
                                                 ModiScheme: Boolean,
                                                 code: Long,
                                                 name: String,
                                                 categoryId: Long,
                                                 Price: Double,
                                                 personalizeName: Boolean,
                                                 comment: String?,
                                                 description: String,
                                                 Weight: Double,
                                                 priceMode: String,
                                                 CurrencyCode: Long,
                                                 portionName: String,
                                                 VolumeKitchen: Int,
                                                 printerTitle: Int) -> T) : (SqlCursor) -> T  {
  /**
   * Flags at 5, 6 and 11 are true only for exactly 1. Column 12 is the only one read without !!,
   * so a NULL comment passes through as null, while a NULL anywhere else throws. Columns 18 and 19
   * are narrowed with toInt, which keeps the low 32 bits, so 4294967297 becomes 1.
   */
  override fun invoke(cursor: SqlCursor): T {
    return mapper(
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
}
