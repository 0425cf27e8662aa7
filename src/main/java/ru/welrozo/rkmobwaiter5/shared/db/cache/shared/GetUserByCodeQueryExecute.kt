/*
 * Reads pin_code from the wrapped GetUserByCodeQuery at each invoke and binds it to parameter 1 as
 * a long.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetUserByCodeQueryExecute(private val query: MobwaiterMenuDbQueriesImpl.GetUserByCodeQuery<*>): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.pin_code)
  }
}
