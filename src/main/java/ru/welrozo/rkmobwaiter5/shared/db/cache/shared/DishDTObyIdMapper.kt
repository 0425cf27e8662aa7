/*
 * Builds a RawDishDTOEntity from twenty already-typed values by passing them positionally to its
 * constructor, with no conversion or checks.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import kotlin.jvm.functions.Function20
import fenmemex.RawDishDTOEntity

/**
 * Twelve of the twenty inputs are Long, so a reordered parameter still compiles.
 */
internal object DishDTObyIdMapper : Function20<Long, String, Long, Boolean, Long, Long, Long, Long, Long, Int, Boolean, Boolean, Long, Long, Long, Long, String, Int, Int, Long, RawDishDTOEntity> {
  /**
   * Keep this order in step with the RawDishDTOEntity constructor, because each value goes to the
   * constructor slot at the same position.
   */
  override fun invoke(
    iSNULL: Long,
    name: String,
    gROUPID: Long,
    hIDDEN: Boolean,
    pRICE: Long,
    vAT: Long,
    wEIGHT: Long,
    cOST: Long,
    sORTID: Long,
    dISHTYPE: Int,
    aVAIBLE: Boolean,
    dISCOUNTABLE: Boolean,
    mINAMOUNT: Long,
    mAXAMOUNT: Long,
    sTEP: Long,
    sTEPOFF: Long,
    portionName: String,
    gOODSPORTIONID: Int,
    gOODSPORTIONCOUNT: Int,
    modifiedAt: Long
  ): RawDishDTOEntity = RawDishDTOEntity(
      iSNULL,
      name,
      gROUPID,
      hIDDEN,
      pRICE,
      vAT,
      wEIGHT,
      cOST,
      sORTID,
      dISHTYPE,
      aVAIBLE,
      dISCOUNTABLE,
      mINAMOUNT,
      mAXAMOUNT,
      sTEP,
      sTEPOFF,
      portionName,
      gOODSPORTIONID,
      gOODSPORTIONCOUNT,
      modifiedAt
  )
}
