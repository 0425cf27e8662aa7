/*
 * Binds the order guid and lock guid as string parameters 1 and 2, in that order, for the
 * statement it is invoked with.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LockOrderBinder(
  val orderGuid: String,
  val lockGuid: String,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, orderGuid)
    statement.bindString(2, lockGuid)
  }
}
