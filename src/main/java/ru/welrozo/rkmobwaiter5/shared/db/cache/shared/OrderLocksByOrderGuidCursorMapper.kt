package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor
import kotlin.jvm.functions.Function1

private class OrderLocksByOrderGuidCursorMapper(
    private val mapper: (
      order_guid: String,
      lock_guid: String
    ) -> Any
) : Function1<SqlCursor, Any> {
  /**
   * Both columns must be non-NULL, because a NULL order_guid or lock_guid throws
   * NullPointerException.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
      )
}
