/*
 * Reads one course row of ten columns from a SqlCursor and passes them to a typed mapper. Columns
 * 5 to 9 hold flags stored as integers.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class GetCoursesByRestaurantIdCursorMapper<T : Any>(private val mapper: (id: kotlin.Long, restaurantId: kotlin.Long, name: kotlin.String, value: kotlin.Long, terminalOrder: kotlin.Long, auto: kotlin.Boolean, returnToStart: kotlin.Boolean, automatic: kotlin.Boolean, returnToLast: kotlin.Boolean, groupInOrder: kotlin.Boolean) -> T) : Function1<SqlCursor, T> {
  /**
   * Each flag is true only when the stored value equals 1; for example 1 gives true and 0 gives
   * false. Any null column throws through the !! assertions.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
		cursor.getLong(0)!!,
		cursor.getLong(1)!!,
		cursor.getString(2)!!,
		cursor.getLong(3)!!,
		cursor.getLong(4)!!,
		cursor.getLong(5)!! == 1L,
		cursor.getLong(6)!! == 1L,
		cursor.getLong(7)!! == 1L,
		cursor.getLong(8)!! == 1L,
		cursor.getLong(9)!! == 1L
	)
}
