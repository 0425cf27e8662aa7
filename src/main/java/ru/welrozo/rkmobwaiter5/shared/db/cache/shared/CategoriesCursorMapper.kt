/*
 * Turns one category row from a SqlCursor into a caller-chosen object by reading eight columns by
 * position and passing them to the supplied mapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class CategoriesCursorMapper<T : Any>(private val mapper: (
    id: Long,
    rest_id: Long,
    code: Long,
    name: String,
    type: String,
    parent_id: Long?,
    backgroundColor: Long?,
    textColor: Long?
) -> T) : Function1<SqlCursor, T> {
  /**
   * Columns 0 to 4 must be non-null or the !! throws; columns 5 to 7 are passed on as null.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)
  )
}
