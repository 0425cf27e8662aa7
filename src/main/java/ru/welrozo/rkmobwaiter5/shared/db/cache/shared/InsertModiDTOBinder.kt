/*
 * Binds one row's id and maxOneDish as long parameters 1 and 2. Here maxOneDish is bound without
 * conversion, unlike in the other binders.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.RawModiDTOEntity

internal class InsertModiDTOBinder(
  val rawModiDTOEntity: RawModiDTOEntity,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, rawModiDTOEntity.id)
    statement.bindLong(2, rawModiDTOEntity.maxOneDish)
  }
}
