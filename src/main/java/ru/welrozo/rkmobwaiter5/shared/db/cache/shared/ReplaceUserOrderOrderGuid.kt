/*
 * Binds the old order GUID to position 1 and the new order GUID to position 2 of a prepared
 * statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ReplaceUserOrderOrderGuid(
  private val orderGuid: String,
  private val newOrderGuid: String
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(1, orderGuid)
    execute.bindString(2, newOrderGuid)
  }
}
