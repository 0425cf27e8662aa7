/*
 * Binds a waiter id, then a message id, both as Long, to the two parameters of a prepared
 * statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class SetWaiterMessageAsShown(
  private val waiterId: Long,
  private val id: Long
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, waiterId)
    execute.bindLong(2, id)
  }
}
