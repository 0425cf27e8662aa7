/*
 * Reads one seven-column guest row from a SqlCursor and returns the supplied mapper's typed
 * result.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class OrderGuestsCursorMapper<T : Any>(
    private val mapper: (
      guestId: Int,
      order_guid: String,
      name: String?,
      phone: String?,
      discount: Double,
      isPaid: Boolean,
      isVip: Boolean
    ) -> T
) : Function1<SqlCursor, T> {
  /**
   * Column 0 is narrowed to Int. Columns 2 and 3 may be null. Columns 5 and 6 are true only when
   * they equal 1.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getDouble(4)!!,
      (cursor.getLong(5)!! == 1L),
      (cursor.getLong(6)!! == 1L)
      )
}
