/*
 * Binds a numeric string id to parameter 1 and its text to parameter 2 when invoked with a
 * prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AddLogDictionaryStringExecute(
  private val strId: Long,
  private val strVal: String
): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, strId)
    statement.bindString(2, strVal)
  }
}
