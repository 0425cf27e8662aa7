/*
 * Reads a user-rights row by position, as user_id, rest_id and operation, and passes the three
 * values to the supplied mapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class UserRightsCursorMapper<T : Any>(private val mapper: (
    user_id: Long,
    rest_id: Long,
    operation: String
) -> T) : Function1<SqlCursor, T> {
  /**
   * All three columns are read with !!, so a NULL in any of them throws.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!
  )
}
