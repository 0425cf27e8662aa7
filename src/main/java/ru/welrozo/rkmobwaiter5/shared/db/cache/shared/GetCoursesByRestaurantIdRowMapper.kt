/*
 * Builds a CourseEntity from the ten values a course cursor row yields, with the flags already
 * decoded into Booleans.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.CourseEntity

internal object GetCoursesByRestaurantIdRowMapper : Function10<kotlin.Long, kotlin.Long, kotlin.String, kotlin.Long, kotlin.Long, kotlin.Boolean, kotlin.Boolean, kotlin.Boolean, kotlin.Boolean, kotlin.Boolean, CourseEntity> {
  /**
   * The five Boolean arguments share a type, so a change to their order compiles silently. Keep
   * the order in step with the cursor columns and the entity constructor.
   */
  override fun invoke(
    id: kotlin.Long,
    restaurantId: kotlin.Long,
    name: kotlin.String,
    value: kotlin.Long,
    terminalOrder: kotlin.Long,
    auto: kotlin.Boolean,
    returnToStart: kotlin.Boolean,
    automatic: kotlin.Boolean,
    returnToLast: kotlin.Boolean,
    groupInOrder: kotlin.Boolean
  ): CourseEntity = CourseEntity(
		id,
		restaurantId,
		name,
		value,
		terminalOrder,
		auto,
		returnToStart,
		automatic,
		returnToLast,
		groupInOrder
	)
}
