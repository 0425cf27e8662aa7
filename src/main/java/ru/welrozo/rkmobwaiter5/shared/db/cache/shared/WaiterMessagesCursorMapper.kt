/*
 * Maps a waiter-message row to the caller's type by reading six columns by position, none of which
 * may be NULL.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class WaiterMessagesCursorMapper<T : Any>(private val mapper: (
    id: Long,
    rest_id: Long,
    message: String,
    user_id: Long,
    timestamp: Long,
    status: Int
) -> T) : Function1<SqlCursor, T> {
  /**
   * The cursor yields integers only as Long, so status in column 5 is narrowed with toInt(); for
   * example, 2L becomes 2, and a value outside Int range keeps only its low 32 bits.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!.toInt()
  )
}
