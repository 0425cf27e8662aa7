/*
 * Binds the double count first, then the long id and the order guid string, as parameters 1 to 3
 * of the statement it is invoked with.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ReduceDishOrderCountBinder(
  val count: Double,
  val id: Long,
  val orderGuid: String,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindDouble(1, count)
    statement.bindLong(2, id)
    statement.bindString(3, orderGuid)
  }
}
