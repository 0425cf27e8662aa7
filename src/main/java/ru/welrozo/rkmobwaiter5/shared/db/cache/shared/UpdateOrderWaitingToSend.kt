/*
 * Binds an order's waiting-to-send flag first and its guid second. The flag goes in as 1 or 0.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateOrderWaitingToSend(
  private val waitingToSend: Boolean,
  private val guid: String
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, if (waitingToSend) 1L else 0L)
    // The guid is the only string bound here and fills the last parameter.
    statement.bindString(2, guid)
  }
}
