/*
 * Binds itemId to parameter 1 and otherItemId to parameter 2. This order must match the
 * placeholders they fill.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteLogItemsExecute(
  private val itemId: Long,
  private val otherItemId: Long
): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, itemId)
    statement.bindLong(2, otherItemId)
  }
}
