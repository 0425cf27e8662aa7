/*
 * Binds one numeric id to parameter 1 of the prepared statement passed to invoke.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteDishFromOrderExecute(private val id: Long): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, id)
  }
}
