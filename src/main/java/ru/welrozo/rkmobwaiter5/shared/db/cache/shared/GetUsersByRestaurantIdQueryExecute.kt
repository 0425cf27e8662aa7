/*
 * Reads rest_id from the wrapped GetUsersByRestaurantIdQuery on each invoke and binds it to
 * parameter 1.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetUsersByRestaurantIdQueryExecute(private val query: MobwaiterMenuDbQueriesImpl.GetUsersByRestaurantIdQuery<*>): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.rest_id)
  }
}
