/*
 * Binds the guid string to parameter 1 of the prepared statement passed to invoke.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DeleteOrderByGuidExecute(private val guid: String): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindString(1, guid)
  }
}
