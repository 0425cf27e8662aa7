/*
 * Reads user_id and rest_id from the wrapped query on each invoke and binds them to parameters 1
 * and 2.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetUserRightsQueryExecute(private val query: MobwaiterMenuDbQueriesImpl.GetUserRightsQuery<*>): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.user_id)
    statement.bindLong(2, query.rest_id)
  }
}
