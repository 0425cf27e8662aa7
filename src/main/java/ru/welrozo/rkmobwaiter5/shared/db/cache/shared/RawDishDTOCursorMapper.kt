/*
 * Reads a twenty-column row by index and passes the converted values to the supplied lambda, such
 * as RawDishDTOEntityFactory, whose parameter types line up one for one. The strings at 1 and 16,
 * like every other column, must be non-null, so a NULL anywhere makes !! throw
 * NullPointerException before the lambda runs.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

class RawDishDTOCursorMapper<T : Any>(private val mapper: (id: Long,
                                                  name: String,
                                                  rkeeper_id: Long,
                                                  DishId_lock: Boolean,
                                                  Print: Long,
                                                  RefType: Long,
                                                  RefType_lock: Long,
                                                  RefDish: Long,
                                                  RefDish_lock: Long,
                                                  Amount: Int,
                                                  statePosition_lock: Boolean,
                                                  Amount_lock: Boolean,
                                                  RefOrder: Long,
                                                  RefPrepOrder: Long,
                                                  RefPosition: Long,
                                                  RefHallOrder: Long,
                                                  portionName: String,
                                                  StatePosition: Int,
                                                  Volume: Int,
                                                  RefDishMods: Long) -> T) : (SqlCursor) -> T  {
  /**
   * Booleans come from columns 3, 10 and 11 by comparing to 1L, so a stored 0 or any other number
   * reads as false. Columns 9, 17 and 18 are read as 64-bit integers but handed over as Int via
   * toInt, which drops the high bits, so 4294967301 becomes 5.
   */
  override fun invoke(cursor: SqlCursor): T {
    return mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getLong(2)!!,
        cursor.getLong(3)!! == 1L,
        cursor.getLong(4)!!,
        cursor.getLong(5)!!,
        cursor.getLong(6)!!,
        cursor.getLong(7)!!,
        cursor.getLong(8)!!,
        cursor.getLong(9)!!.toInt(),
        cursor.getLong(10)!! == 1L,
        cursor.getLong(11)!! == 1L,
        cursor.getLong(12)!!,
        cursor.getLong(13)!!,
        cursor.getLong(14)!!,
        cursor.getLong(15)!!,
        cursor.getString(16)!!,
        cursor.getLong(17)!!.toInt(),
        cursor.getLong(18)!!.toInt(),
        cursor.getLong(19)!!
      )
  }
}
