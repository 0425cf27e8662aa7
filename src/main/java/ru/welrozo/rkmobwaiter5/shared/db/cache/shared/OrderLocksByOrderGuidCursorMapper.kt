/*
 * Reads the two string columns of one lock row and returns the mapper's result.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class OrderLocksByOrderGuidCursorMapper<T : Any>(
    private val mapper: (
      order_guid: String,
      lock_guid: String
    ) -> T
) : Function1<SqlCursor, T> {
  /**
   * Both columns use !!, so a null in either throws.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
      )
}
