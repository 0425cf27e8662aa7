/*
 * Builds a DishOrderEntity from twenty-two already-typed column values by passing them straight to
 * its constructor, in the order they arrive.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import kotlin.jvm.functions.Function22
import fenmemex.DishOrderEntity

private object GetOrderDishByIdMapper : Function22<Long, Long, Long, String, Long, Int, String?, Boolean?, Long?, Long?, Long?, String?, Long?, Int, String, String, Double, Double, Boolean, Double, Long, String, DishOrderEntity> {
  /**
   * Arguments are forwarded in order p1 to p22, so this order must match the constructor's.
   * Nullable arguments p7 to p13 pass through unchanged.
   */
  override fun invoke(
    p1: Long,
    p2: Long,
    p3: Long,
    p4: String,
    p5: Long,
    p6: Int,
    p7: String?,
    p8: Boolean?,
    p9: Long?,
    p10: Long?,
    p11: Long?,
    p12: String?,
    p13: Long?,
    p14: Int,
    p15: String,
    p16: String,
    p17: Double,
    p18: Double,
    p19: Boolean,
    p20: Double,
    p21: Long,
    p22: String
  ): DishOrderEntity = DishOrderEntity(
      p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,p11,p12,p13,p14,p15,p16,p17,p18,p19,p20,p21,p22
      )
}
