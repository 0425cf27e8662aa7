/*
 * Binds a waiter message entity's six fields to a prepared statement. The object serves as
 * SQLDelight's binder.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.WaiterMessageEntity

internal class UpdateWaiterMessage(
  private val entity: WaiterMessageEntity
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.waiter_id)
    statement.bindString(3, entity.message)
    // createTime and expireTime are already Long and pass straight to bindLong.
    statement.bindLong(4, entity.createTime)
    statement.bindLong(5, entity.expireTime)
    // status is converted with toLong() because bindLong accepts only a Long.
    statement.bindLong(6, entity.status.toLong())
  }
}
