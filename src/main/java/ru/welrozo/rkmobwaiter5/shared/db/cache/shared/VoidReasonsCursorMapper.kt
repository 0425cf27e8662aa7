/*
 * Maps one void-reason row to the caller's type by reading columns 0 to 2 by position.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class VoidReasonsCursorMapper<T : Any>(private val mapper: (
    id: Long,
    rest_id: Long,
    name: String
) -> T) : Function1<SqlCursor, T> {
  /**
   * None of the three columns may be NULL, or the !! throws.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!
  )
}
