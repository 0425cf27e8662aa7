/*
 * Builds a CurrencyEntity from ten values passed through unchanged and in order, so it fits as the
 * lambda given to CurrencyCursorMapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.CurrencyEntity

object CurrencyEntityFactory : Function10<Long, Long, String, Long, Boolean, Boolean, Long, Boolean,
    Boolean, Boolean, CurrencyEntity> {
  override fun invoke(p1: Long, p2: Long, p3: String, p4: Long, p5: Boolean, p6: Boolean, p7: Long,
      p8: Boolean, p9: Boolean, p10: Boolean): CurrencyEntity = CurrencyEntity(
    p1,
    p2,
    p3,
    p4,
    p5,
    p6,
    p7,
    p8,
    p9,
    p10
  )
}
