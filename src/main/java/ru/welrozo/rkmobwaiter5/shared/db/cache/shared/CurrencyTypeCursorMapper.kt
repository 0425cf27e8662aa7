/*
 * Reads columns 0 to 4 of the current cursor row and passes them to the caller's lambda. Here
 * disabled stays a raw Long and is not turned into a Boolean.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

class CurrencyTypeCursorMapper<T : Any>(private val mapper: (id: Long,
                                                    rkeeper_id: Long,
                                                    name: String,
                                                    Volume: Long,
                                                    disabled: Long) -> T) : (SqlCursor) -> T  {
  /**
   * A NULL in any of the five columns throws at its !!.
   */
  override fun invoke(cursor: SqlCursor): T {
    return mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getString(2)!!,
        cursor.getLong(3)!!,
        cursor.getLong(4)!!
      )
  }
}
