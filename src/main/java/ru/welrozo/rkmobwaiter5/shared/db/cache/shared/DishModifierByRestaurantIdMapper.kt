/*
 * Wraps four Long values into a DishModifierEntity in the given order; its type matches the lambda
 * that DishModifierByRestaurantIdCursorMapper takes.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.DishModifierEntity

internal object DishModifierByRestaurantIdMapper : Function4<Long, Long, Long, Long,
    DishModifierEntity> {
  override fun invoke(
    iSNULL: Long,
    dISHID: Long,
    mODIFIER: Long,
    pOSITION: Long
  ): DishModifierEntity = DishModifierEntity(
      iSNULL,
      dISHID,
      mODIFIER,
      pOSITION
  )
}
