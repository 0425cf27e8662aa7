/*
 * Binds a CurrencyTypeEntity's five fields, in order, to positions 1 through 5 of a prepared
 * statement, with the name as the only string.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.CurrencyTypeEntity

internal class UpdateCurrencyType(
  private val currencyTypeEntity: CurrencyTypeEntity
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, currencyTypeEntity.id)
    execute.bindLong(2, currencyTypeEntity.rest_id)
    execute.bindString(3, currencyTypeEntity.name)
    execute.bindLong(4, currencyTypeEntity.parentId)
    // currencyFormat is bound as a Long.
    execute.bindLong(5, currencyTypeEntity.currencyFormat)
  }
}
