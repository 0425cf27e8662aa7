/*
 * Binds one order GUID as the only parameter of a prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UnlockOrderByOrderGuid(
  private val orderGuid: String
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindString(1, orderGuid)
  }
}
