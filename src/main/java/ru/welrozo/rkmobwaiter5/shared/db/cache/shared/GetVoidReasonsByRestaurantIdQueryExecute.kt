/*
 * Reads rest_id from the wrapped GetVoidReasonsByRestaurantIdQuery whenever invoked and binds it
 * to parameter 1 of the statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GetVoidReasonsByRestaurantIdQueryExecute(private val query: MobwaiterMenuDbQueriesImpl.GetVoidReasonsByRestaurantIdQuery<*>): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, query.rest_id)
  }
}
