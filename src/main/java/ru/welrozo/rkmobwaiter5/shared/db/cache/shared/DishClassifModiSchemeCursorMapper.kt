/*
 * Reads two Long columns, at positions 0 and 1, from the current row and returns whatever the
 * supplied lambda builds from them. A NULL in either column throws.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

class DishClassifModiSchemeCursorMapper<T : Any>(private val mapper: (id: Long,
                                                             rkeeper_id: Long) -> T) : (SqlCursor) -> T  {
  override fun invoke(cursor: SqlCursor): T {
    return mapper(
        cursor.getLong(0)!!,
        cursor.getLong(1)!!
      )
  }
}
