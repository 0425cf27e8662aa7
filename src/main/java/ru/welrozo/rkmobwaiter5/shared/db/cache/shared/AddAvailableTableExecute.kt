/*
 * Binds an AvailableTableEntity's user_id, rest_id and table_id, in that order, to positional
 * parameters 1 to 3 of the statement passed to invoke.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.AvailableTableEntity

internal class AddAvailableTableExecute(private val availableTableEntity: AvailableTableEntity): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, availableTableEntity.user_id)
    statement.bindLong(2, availableTableEntity.rest_id)
    statement.bindLong(3, availableTableEntity.table_id)
  }
}
