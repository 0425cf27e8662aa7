/*
 * Maps a nineteen-column cursor row to T. It reads columns by fixed index, converts their types,
 * and passes them in order to the mapper given to the constructor.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class GroupsDTOListCursorMapper<T : Any>(
  private val mapper: (
    iSNULL: Long,
    localId: Long,
    restaurantId: Long,
    groupName: String,
    sortID: Long,
    shortName: String,
    replaceName: String,
    parent: String,
    sourceIdent: String,
    printer: Long,
    weight: String,
    name: String,
    vat: Long,
    picture: Long,
    weight_group: Long,
    max_items: Int,
    hypername: Long,
    display: Boolean,
    deleted: Boolean
  ) -> T
) : Function1<SqlCursor, T> {
  /**
   * Columns 17 and 18 become true only when exactly 1L, and column 15 is narrowed to Int. Every
   * column is forced with !!, so any NULL throws NullPointerException. The indices must follow the
   * cursor's column order.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!,
    cursor.getLong(2)!!,
    cursor.getString(3)!!,
    cursor.getLong(4)!!,
    cursor.getString(5)!!,
    cursor.getString(6)!!,
    cursor.getString(7)!!,
    cursor.getString(8)!!,
    cursor.getLong(9)!!,
    cursor.getString(10)!!,
    cursor.getString(11)!!,
    cursor.getLong(12)!!,
    cursor.getLong(13)!!,
    cursor.getLong(14)!!,
    cursor.getLong(15)!!.toInt(),
    cursor.getLong(16)!!,
    cursor.getLong(17)!! == 1L,
    cursor.getLong(18)!! == 1L
  )
}
