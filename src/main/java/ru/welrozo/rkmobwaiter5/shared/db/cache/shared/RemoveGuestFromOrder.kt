/*
 * Binds an order GUID, then a guest id, to a prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class RemoveGuestFromOrder(
  private val orderGuid: String,
  private val id: Int
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(1, orderGuid)
    // The Int id widens to Long without loss.
    execute.bindLong(2, id.toLong())
  }
}
