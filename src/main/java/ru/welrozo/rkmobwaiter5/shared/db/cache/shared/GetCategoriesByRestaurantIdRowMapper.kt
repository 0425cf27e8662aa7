/*
 * Builds a CategoryEntity from the eight values a category cursor row yields, in the same order.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.CategoryEntity

private object GetCategoriesByRestaurantIdRowMapper : Function8<kotlin.Long, kotlin.Long, kotlin.Long, kotlin.String, kotlin.String, kotlin.Long?, kotlin.Long?, kotlin.Long?, CategoryEntity> {
  /**
   * Arguments pass straight through by position, so the CategoryEntity parameter order must match
   * the cursor column order.
   */
  override fun invoke(
    id: kotlin.Long,
    restaurantId: kotlin.Long,
    parentId: kotlin.Long,
    name: kotlin.String,
    type: kotlin.String,
    nestCount: kotlin.Long?,
    order: kotlin.Long?,
    showInTerminal: kotlin.Long?
  ): CategoryEntity = CategoryEntity(
		id,
		restaurantId,
		parentId,
		name,
		type,
		nestCount,
		order,
		showInTerminal
	)
}
