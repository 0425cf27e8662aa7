/*
 * Binds the single waiter id to parameter 1 of the prepared statement it receives.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ClearWaiterMessagesExecute(private val waiterId: Long): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, waiterId)
  }
}
