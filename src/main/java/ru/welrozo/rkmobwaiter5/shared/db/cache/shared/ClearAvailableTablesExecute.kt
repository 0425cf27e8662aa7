/*
 * Binds restId then userId to parameters 1 and 2. AddAvailableTableExecute binds the user first,
 * so the order differs.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ClearAvailableTablesExecute(
  private val restId: Long,
  private val userId: Long
): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, restId)
    statement.bindLong(2, userId)
  }
}
