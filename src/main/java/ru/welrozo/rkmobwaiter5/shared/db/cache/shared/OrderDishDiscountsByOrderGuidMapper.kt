/*
 * Builds a DishOrderDiscountEntity from five typed values, keeping their order.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.DishOrderDiscountEntity

internal object OrderDishDiscountsByOrderGuidMapper : Function5<Long, String, Long, Double, String, DishOrderDiscountEntity> {
  /**
   * The order p1 to p5 must line up with the constructor's parameters.
   */
  override fun invoke(
    p1: Long,
    p2: String,
    p3: Long,
    p4: Double,
    p5: String
  ): DishOrderDiscountEntity = DishOrderDiscountEntity(
      p1,p2,p3,p4,p5
      )
}
