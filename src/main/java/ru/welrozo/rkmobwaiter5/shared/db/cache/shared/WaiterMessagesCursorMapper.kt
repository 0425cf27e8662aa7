package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

private class WaiterMessagesCursorMapper(private val mapper: (
    id: Long,
    rest_id: Long,
    message: String,
    user_id: Long,
    timestamp: Long,
    status: Int
) -> Any) : Function1<SqlCursor, Any> {
  /**
   * status comes back as Long and toInt() keeps only its low 32 bits; all six columns must be
   * non-NULL.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!.toInt()
  )
}
