/*
 * Packs the eight category column values into a CategoryEntity in the order the cursor mapper
 * supplies them.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.CategoryEntity

private object GetCategoryByIdRowMapper : Function8<kotlin.Long, kotlin.Long, kotlin.Long, kotlin.String, kotlin.String, kotlin.Long?, kotlin.Long?, kotlin.Long?, CategoryEntity> {
  /**
   * The mapping is positional, so swapping two same-typed arguments, such as id and parentId,
   * would compile but store wrong values.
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
