/*
 * Turns one SqlDelight cursor row into a caller-chosen value by reading ten columns by position
 * and handing them to the supplied lambda, which CurrencyEntityFactory matches. The query must
 * list its columns in the lambda's parameter order, since nothing is matched by name.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

class CurrencyCursorMapper<T : Any>(private val mapper: (id: Long,
                                                rkeeper_id: Long,
                                                name: String,
                                                Volume: Long,
                                                default: Boolean,
                                                disabled: Boolean,
                                                type: Long,
                                                baseType: Boolean,
                                                deleted: Boolean,
                                                is_changed: Boolean) -> T) : (SqlCursor) -> T  {
  /**
   * A NULL in any column throws NullPointerException at its !!. Flag columns become true only when
   * the stored value is exactly 1, so 0, 2 or -1 all give false.
   */
  override fun invoke(cursor: SqlCursor): T {
    return mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!,
        cursor.getString(2)!!,
        cursor.getLong(3)!!,
        cursor.getLong(4)!! == 1L,
        cursor.getLong(5)!! == 1L,
        cursor.getLong(6)!!,
        cursor.getLong(7)!! == 1L,
        cursor.getLong(8)!! == 1L,
        cursor.getLong(9)!! == 1L
      )
  }
}
