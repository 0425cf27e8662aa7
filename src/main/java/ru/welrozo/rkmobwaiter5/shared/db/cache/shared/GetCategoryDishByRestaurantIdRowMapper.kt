/*
 * Wraps one category, dish and restaurant id triple into a CategoryDishEntity.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.CategoryDishEntity

internal object GetCategoryDishByRestaurantIdRowMapper : Function3<kotlin.Long, kotlin.Long, kotlin.Long, CategoryDishEntity> {
  /**
   * All three are Long, so only the order keeps them apart.
   */
  override fun invoke(
    categoryId: kotlin.Long,
    dishId: kotlin.Long,
    restaurantId: kotlin.Long
  ): CategoryDishEntity = CategoryDishEntity(
		categoryId,
		dishId,
		restaurantId
	)
}
