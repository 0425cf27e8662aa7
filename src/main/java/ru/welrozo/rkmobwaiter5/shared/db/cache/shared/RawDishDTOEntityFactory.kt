/*
 * Passes twenty values, unchanged and in their given order, into the RawDishDTOEntity constructor.
 * The parameter list mirrors the lambda taken by both RawDishDTOCursorMapper and
 * DishDTOByIdCursorMapper, so either mapper can use this object to yield RawDishDTOEntity rows.
 * None of the values may be null.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.RawDishDTOEntity

object RawDishDTOEntityFactory : Function20<Long, String, Long, Boolean, Long, Long, Long, Long,
    Long, Int, Boolean, Boolean, Long, Long, Long, Long, String, Int, Int, Long, RawDishDTOEntity> {
  override fun invoke(
    p1: Long,
    p2: String,
    p3: Long,
    p4: Boolean,
    p5: Long,
    p6: Long,
    p7: Long,
    p8: Long,
    p9: Long,
    p10: Int,
    p11: Boolean,
    p12: Boolean,
    p13: Long,
    p14: Long,
    p15: Long,
    p16: Long,
    p17: String,
    p18: Int,
    p19: Int,
    p20: Long
  ): RawDishDTOEntity = RawDishDTOEntity(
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
