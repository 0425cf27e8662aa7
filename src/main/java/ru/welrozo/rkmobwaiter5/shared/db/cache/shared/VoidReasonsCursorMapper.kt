package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

private class VoidReasonsCursorMapper(private val mapper: (
    id: Long,
    rest_id: Long,
    name: String
) -> Any) : Function1<SqlCursor, Any> {
  /**
   * Positional reads: 0 id, 1 rest_id, 2 name; any NULL throws.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!
  )
}
