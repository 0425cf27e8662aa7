/*
 * Reads five user columns by position, passes them to the supplied mapper and returns its result
 * typed as Any.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

private class UsersCursorMapper(private val mapper: (
    id: Long,
    rest_id: Long,
    name: String,
    role_id: Long,
    pin: Long?
) -> Any) : Function1<SqlCursor, Any> {
  /**
   * Only pin, at index 4, may be NULL; the other columns are forced with !! and throw if NULL.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)
  )
}
