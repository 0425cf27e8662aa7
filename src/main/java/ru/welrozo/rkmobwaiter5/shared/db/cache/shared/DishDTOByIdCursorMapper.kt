/*
 * Converts one cursor row into the caller's type by reading twenty columns by position and feeding
 * them to the lambda in that order. RawDishDTOCursorMapper reads the same layout with the same
 * conversions, and RawDishDTOEntityFactory matches this lambda's signature. Any query using it
 * must list its columns in exactly this order, because nothing checks their names.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

class DishDTOByIdCursorMapper<T : Any>(private val mapper: (id: Long,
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
   * Of the lock columns, only DishId_lock, statePosition_lock and Amount_lock (3, 10, 11) become
   * Booleans, true only for 1, while RefType_lock and RefDish_lock stay Long. Amount,
   * StatePosition and Volume are cut to Int with toInt, so 2147483648 turns into -2147483648. Any
   * NULL throws.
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
