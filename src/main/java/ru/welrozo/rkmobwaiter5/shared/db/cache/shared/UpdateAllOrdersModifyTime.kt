/*
 * Binds one nullable time value as parameter 1, and a null updateTime is handed to bindLong
 * unchanged.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateAllOrdersModifyTime(
  private val updateTime: Long?
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, updateTime)
  }
}
