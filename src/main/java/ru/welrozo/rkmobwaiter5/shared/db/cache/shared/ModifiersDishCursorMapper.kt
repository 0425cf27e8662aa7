/*
 * Decodes a four-column cursor row into Long values by index and passes them to the supplied
 * mapper. A NULL in any column throws, because each read is asserted non-null.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

internal class ModifiersDishCursorMapper<T : Any>(
  private val mapper: (
    id: Long,
    modiId: Long,
    modiRefId: Long,
    dishId: Long
  ) -> T
) : (SqlCursor) -> T {
  public override fun invoke(cursor: SqlCursor): T = mapper(
		cursor.getLong(0)!!,
		cursor.getLong(1)!!,
		cursor.getLong(2)!!,
		cursor.getLong(3)!!
  )
}
