/*
 * Binds one modifier scheme row onto a prepared statement as eleven positional parameters: ids
 * first, then limit settings, the default modifier and the price flags.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.RawSchemeDTOEntity

internal class InsertSchemeDTOBinder(
  val rawSchemeDTOEntity: RawSchemeDTOEntity,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, rawSchemeDTOEntity.id)
    statement.bindLong(2, rawSchemeDTOEntity.groupId)
    statement.bindLong(3, rawSchemeDTOEntity.schemeId)
    // useUpLimit, useDownLimit and the flags at positions 10 and 11 are stored as 1 for true and 0
    // for false.
    statement.bindLong(4, if (rawSchemeDTOEntity.useUpLimit) 1L else 0L)
    statement.bindLong(5, if (rawSchemeDTOEntity.useDownLimit) 1L else 0L)
    // upLimit, downLimit and freeCount are widened with toLong.
    statement.bindLong(6, rawSchemeDTOEntity.upLimit.toLong())
    statement.bindLong(7, rawSchemeDTOEntity.downLimit.toLong())
    statement.bindLong(8, rawSchemeDTOEntity.freeCount.toLong())
    statement.bindLong(9, rawSchemeDTOEntity.defaultModifier)
    statement.bindLong(10, if (rawSchemeDTOEntity.replaceDefModifier) 1L else 0L)
    statement.bindLong(11, if (rawSchemeDTOEntity.changesPrice) 1L else 0L)
  }
}
