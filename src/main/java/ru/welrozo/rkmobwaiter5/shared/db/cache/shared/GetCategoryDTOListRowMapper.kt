/*
 * Packs the seven category values read by the matching cursor mapper into a RawCategoryDTOEntity.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.RawCategoryDTOEntity

internal object GetCategoryDTOListRowMapper : Function7<kotlin.Long, kotlin.Long, kotlin.Long, kotlin.String, kotlin.Long, kotlin.Long, kotlin.Long, RawCategoryDTOEntity> {
  /**
   * Arguments are forwarded by position, so their order must follow the query's column order.
   */
  override fun invoke(
    id: kotlin.Long,
    restaurantId: kotlin.Long,
    parentId: kotlin.Long,
    name: kotlin.String,
    nestCount: kotlin.Long,
    order: kotlin.Long,
    economShow: kotlin.Long
  ): RawCategoryDTOEntity = RawCategoryDTOEntity(
		id,
		restaurantId,
		parentId,
		name,
		nestCount,
		order,
		economShow
	)
}
