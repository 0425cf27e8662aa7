/*
 * Reads the three link columns of one row and hands them to a typed mapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class GetCategoryDishByRestaurantIdCursorMapper<T : Any>(private val mapper: (categoryId: kotlin.Long, dishId: kotlin.Long, restaurantId: kotlin.Long) -> T) : Function1<SqlCursor, T> {
  /**
   * All three columns are asserted non-null; a null throws.
   */
  override fun invoke(cursor: SqlCursor): T = mapper(
		cursor.getLong(0)!!,
		cursor.getLong(1)!!,
		cursor.getLong(2)!!
	)
}
