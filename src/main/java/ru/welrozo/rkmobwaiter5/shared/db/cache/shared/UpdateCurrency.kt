/*
 * Binds all ten fields of a CurrencyEntity to positions 1 through 10 of a prepared statement, and
 * writes each Boolean flag as the integer 1 or 0.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.CurrencyEntity

internal class UpdateCurrency(
  private val currencyEntity: CurrencyEntity
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, currencyEntity.id)
    execute.bindLong(2, currencyEntity.rest_id)
    execute.bindString(3, currencyEntity.name)
    execute.bindLong(4, currencyEntity.parentId)
    // Each Boolean becomes 1L or 0L, so a true isBasicCurrency is stored as 1 at position 5.
    execute.bindLong(5, if (currencyEntity.isBasicCurrency) 1L else 0L)
    execute.bindLong(6, if (currencyEntity.restrictChangeOnThisInPay) 1L else 0L)
    execute.bindLong(7, currencyEntity.maxPercent)
    execute.bindLong(8, if (currencyEntity.restrictRecept) 1L else 0L)
    execute.bindLong(9, if (currencyEntity.extraInfoNeeded) 1L else 0L)
    execute.bindLong(10, if (currencyEntity.extraInfoWithKB) 1L else 0L)
  }
}
