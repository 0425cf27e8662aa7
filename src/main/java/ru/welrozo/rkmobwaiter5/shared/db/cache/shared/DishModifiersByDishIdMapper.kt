/*
 * Packs four Longs into a DishModifierEntity by position; its signature fits the lambda that
 * DishModifiersByDishIdCursorMapper takes.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import kotlin.jvm.functions.Function4
import fenmemex.DishModifierEntity

internal object DishModifiersByDishIdMapper : Function4<Long, Long, Long, Long, DishModifierEntity>
  {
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
