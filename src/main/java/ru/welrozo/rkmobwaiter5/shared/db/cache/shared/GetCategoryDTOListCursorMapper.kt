/*
 * Reads seven category columns from a SqlCursor by index and gives them to a typed mapper,
 * producing one T per row.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class GetCategoryDTOListCursorMapper<T : Any>(private val mapper: (id: kotlin.Long, restaurantId: kotlin.Long, parentId: kotlin.Long, name: kotlin.String, nestCount: kotlin.Long, order: kotlin.Long, economShow: kotlin.Long) -> T) : Function1<SqlCursor, T> {
  /**
   * Every column is asserted non-null with !!, so a null anywhere in the row throws.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
		cursor.getLong(0)!!,
		cursor.getLong(1)!!,
		cursor.getLong(2)!!,
		cursor.getString(3)!!,
		cursor.getLong(4)!!,
		cursor.getLong(5)!!,
		cursor.getLong(6)!!
	)
}
