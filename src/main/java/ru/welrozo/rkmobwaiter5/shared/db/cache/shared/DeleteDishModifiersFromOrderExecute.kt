/*
 * Binds orderdishId as a long to parameter 1 of the prepared statement passed to invoke.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteDishModifiersFromOrderExecute(private val orderdishId: Long): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, orderdishId)
  }
}
