/*
 * Binds an existing order GUID and a new order GUID, in that order, as parameters 1 and 2 of a
 * prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ReplaceDishOrderDiscountOrderGuid(
  private val orderGuid: String,
  private val newOrderGuid: String
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(1, orderGuid)
    execute.bindString(2, newOrderGuid)
  }
}
