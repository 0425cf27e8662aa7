/*
 * Reads one category row from a SqlCursor by column position and passes its eight values to the
 * supplied mapper, returning whatever that mapper builds.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

private class GetCategoriesByRestaurantIdCursorMapper(private val mapper: (id: kotlin.Long, restaurantId: kotlin.Long, parentId: kotlin.Long, name: kotlin.String, type: kotlin.String, nestCount: kotlin.Long?, order: kotlin.Long?, showInTerminal: kotlin.Long?) -> Any) : Function1<SqlCursor, Any> {
  /**
   * Columns 0 to 4 are asserted non-null with !!, so a null there throws; columns 5 to 7 may be
   * null.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
		cursor.getLong(0)!!,
		cursor.getLong(1)!!,
		cursor.getLong(2)!!,
		cursor.getString(3)!!,
		cursor.getString(4)!!,
		cursor.getLong(5),
		cursor.getLong(6),
		cursor.getLong(7)
	)
}
