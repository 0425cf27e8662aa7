/*
 * Passes five values unchanged, in order, into a CurrencyTypeEntity, and its signature matches
 * CurrencyTypeCursorMapper's lambda.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.CurrencyTypeEntity

object CurrencyTypeEntityFactory : Function5<Long, Long, String, Long, Long, CurrencyTypeEntity> {
  override fun invoke(
    p1: Long,
    p2: Long,
    p3: String,
    p4: Long,
    p5: Long
  ): CurrencyTypeEntity = CurrencyTypeEntity(
    p1,
    p2,
    p3,
    p4,
    p5
  )
}
