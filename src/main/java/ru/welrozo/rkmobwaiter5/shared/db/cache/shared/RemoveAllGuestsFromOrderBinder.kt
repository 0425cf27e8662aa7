/*
 * Binds only the order guid, as string parameter 1, for the statement this binder is invoked with.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class RemoveAllGuestsFromOrderBinder(
  val orderGuid: String,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, orderGuid)
  }
}
