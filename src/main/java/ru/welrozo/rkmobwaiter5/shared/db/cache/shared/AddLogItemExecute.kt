/*
 * Binds eight log item values, in constructor order, to parameters 1 to 8 of a prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AddLogItemExecute(
  private val itemId: Long,
  private val itemType: Long,
  private val strId: Long?,
  private val itemTime: Long?,
  private val param1: Long?,
  private val param2: Long?,
  private val param3: Long?,
  private val param4: Long?
): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, itemId)
    statement.bindLong(2, itemType)
    // From here on the values are nullable, and SQLDelight's bindLong binds SQL NULL for a null
    // argument.
    statement.bindLong(3, strId)
    statement.bindLong(4, itemTime)
    statement.bindLong(5, param1)
    statement.bindLong(6, param2)
    statement.bindLong(7, param3)
    statement.bindLong(8, param4)
  }
}
