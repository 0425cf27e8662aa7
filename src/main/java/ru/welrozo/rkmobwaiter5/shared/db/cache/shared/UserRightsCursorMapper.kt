package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

private class UserRightsCursorMapper(private val mapper: (
    user_id: Long,
    rest_id: Long,
    operation: String
) -> Any) : Function1<SqlCursor, Any> {
  /**
   * Reads columns 0..2 by position; a NULL in any of them throws.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!
  )
}
