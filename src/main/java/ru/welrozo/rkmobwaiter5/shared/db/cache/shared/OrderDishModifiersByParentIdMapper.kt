/*
 * Constructs a DishModifiersOrderEntity from seven typed modifier values, passed to it by
 * position.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.DishModifiersOrderEntity

internal object OrderDishModifiersByParentIdMapper : Function7<Long, Long, String, Double, Boolean, Long, Double, DishModifiersOrderEntity> {
  /**
   * Arguments keep their p1 to p7 order, which must match the entity constructor's.
   */
  override fun invoke(
    p1: Long,
    p2: Long,
    p3: String,
    p4: Double,
    p5: Boolean,
    p6: Long,
    p7: Double
  ): DishModifiersOrderEntity = DishModifiersOrderEntity(
      p1,p2,p3,p4,p5,p6,p7
      )
}
