/*
 * Turns one dish record, already split into twenty typed values, into a DishEntity by handing each
 * value straight to its constructor. The parameter types line up one by one with the lambda that
 * DishesByRestaurantIdCursorMapper takes, so this object can serve as that mapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import kotlin.jvm.functions.Function20
import fenmemex.DishEntity

internal object DishByRestaurantIdMapper : Function20<Long, Long, Long, Long, Long, Boolean, Boolean,
    Long, String, Long, Double, Boolean, String?, String, Double, String, Long, String, Int, Int,
    DishEntity> {
  /**
   * Nothing is checked or converted, so the parameter order must track the DishEntity constructor;
   * two swapped Long parameters would still compile and put data in the wrong field.
   */
  override fun invoke(
    iSNULL: Long,
    gROUPID: Long,
    pARENTID: Long,
    rESTAURANTID: Long,
    sORTORDERID: Long,
    hIDDENINMENU: Boolean,
    dISCOUNTABLE: Boolean,
    eXTERNALIDENT: Long,
    name: String,
    cOSTCENTPRICE: Long,
    wEIGHTMILGRAM: Double,
    aVAILABLEFORPURCHASE: Boolean,
    iMGURL: String?,
    description: String,
    wEIGHT: Double,
    priceMode: String,
    gOODSID: Long,
    portionName: String,
    gOODSPORTIONID: Int,
    gOODSPORTIONCOUNT: Int
  ): DishEntity = DishEntity(
      iSNULL,
      gROUPID,
      pARENTID,
      rESTAURANTID,
      sORTORDERID,
      hIDDENINMENU,
      dISCOUNTABLE,
      eXTERNALIDENT,
      name,
      cOSTCENTPRICE,
      wEIGHTMILGRAM,
      aVAILABLEFORPURCHASE,
      iMGURL,
      description,
      wEIGHT,
      priceMode,
      gOODSID,
      portionName,
      gOODSPORTIONID,
      gOODSPORTIONCOUNT
  )
}
