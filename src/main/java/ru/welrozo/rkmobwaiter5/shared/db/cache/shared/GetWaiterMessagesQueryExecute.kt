/*
 * Reads waiter_id from the wrapped GetWaiterMessagesQuery whenever invoked and binds it to
 * parameter 1 as a long.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetWaiterMessagesQueryExecute(private val query: MobwaiterMenuDbQueriesImpl.GetWaiterMessagesQuery<*>): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.waiter_id)
  }
}
