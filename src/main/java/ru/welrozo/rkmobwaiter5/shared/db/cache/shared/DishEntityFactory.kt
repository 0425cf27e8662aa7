/*
 * Builds a DishEntity from twenty values passed in unchanged and in order. Its type parameters
 * match DishCursorMapper's lambda, so DishCursorMapper(DishEntityFactory) maps each row straight
 * to a DishEntity. Only the thirteenth value, a String, may be null.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.DishEntity

object DishEntityFactory : Function20<Long, Long, Long, Long, Long, Boolean, Boolean, Long, String,
    Long, Double, Boolean, String?, String, Double, String, Long, String, Int, Int, DishEntity> {
  override fun invoke(
    p1: Long,
    p2: Long,
    p3: Long,
    p4: Long,
    p5: Long,
    p6: Boolean,
    p7: Boolean,
    p8: Long,
    p9: String,
    p10: Long,
    p11: Double,
    p12: Boolean,
    p13: String?,
    p14: String,
    p15: Double,
    p16: String,
    p17: Long,
    p18: String,
    p19: Int,
    p20: Int
  ): DishEntity = DishEntity(
    p1,
    p2,
    p3,
    p4,
    p5,
    p6,
    p7,
    p8,
    p9,
    p10,
    p11,
    p12,
    p13,
    p14,
    p15,
    p16,
    p17,
    p18,
    p19,
    p20
  )
}
