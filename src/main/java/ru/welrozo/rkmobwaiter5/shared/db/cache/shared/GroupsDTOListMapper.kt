/*
 * Builds a RawGroupsDTOEntity from nineteen typed values passed straight to its constructor. Its
 * signature matches the lambdas taken by GroupsDTOListCursorMapper and
 * GroupsDTObyGroupIdCursorMapper, so it can be used with either.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.RawGroupsDTOEntity

internal object GroupsDTOListMapper : Function19<Long, Long, Long, String, Long, String, String, String,
    String, Long, String, String, Long, Long, Long, Int, Long, Boolean, Boolean, RawGroupsDTOEntity> {
  /**
   * Values are passed by position, so the parameter order must track the RawGroupsDTOEntity
   * constructor. Several neighbouring String and Long parameters would still compile if swapped.
   */
  override fun invoke(
    iSNULL: Long,
    lID: Long,
    rESTAURANTID: Long,
    groupName: String,
    sORTID: Long,
    shortName: String,
    replaceName: String,
    parent: String,
    sourceIdent: String,
    pRINTER: Long,
    weight: String,
    name: String,
    vAT: Long,
    pICTURE: Long,
    wEIGHTGROUP: Long,
    mAXITEMS: Int,
    hYPERNAME: Long,
    dISPLAY: Boolean,
    dELETED: Boolean
  ): RawGroupsDTOEntity = RawGroupsDTOEntity(
      iSNULL,
      lID,
      rESTAURANTID,
      groupName,
      sORTID,
      shortName,
      replaceName,
      parent,
      sourceIdent,
      pRINTER,
      weight,
      name,
      vAT,
      pICTURE,
      wEIGHTGROUP,
      mAXITEMS,
      hYPERNAME,
      dISPLAY,
      dELETED
  )
}
