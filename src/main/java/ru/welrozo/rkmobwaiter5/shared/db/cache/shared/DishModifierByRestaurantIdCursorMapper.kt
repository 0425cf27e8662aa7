/*
 * Reads the first four columns of the current cursor row as Longs and passes them, in column
 * order, to the mapper given at construction.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class DishModifierByRestaurantIdCursorMapper<T : Any>(
  private val mapper: (
    id: Long,
    dishId: Long,
    modifierId: Long,
    positionInGroup: Long
  ) -> T
) : Function1<SqlCursor, T> {
  /**
   * Each getLong is forced with !!, so a NULL in columns 0 to 3 throws NullPointerException.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!,
    cursor.getLong(2)!!,
    cursor.getLong(3)!!
  )
}
