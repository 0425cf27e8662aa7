/*
 * Reads id from the wrapped GetUserByIdQuery each time it runs and binds it to parameter 1.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetUserByIdQueryExecute(private val query: MobwaiterMenuDbQueriesImpl.GetUserByIdQuery<*>): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.id)
  }
}
