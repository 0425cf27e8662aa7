/*
 * Binds one group row onto a SQLDelight prepared statement as nineteen positional parameters
 * numbered from 1. Text fields go through bindString, and ids, colors and codes go through
 * bindLong. Each position must therefore agree in both order and type with the insert statement
 * the binder is handed to.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.RawGroupsDTOEntity

internal class InsertGroupsDTOBinder(
  val rawGroupsDTOEntity: RawGroupsDTOEntity,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, rawGroupsDTOEntity.id)
    statement.bindLong(2, rawGroupsDTOEntity.itemIdent)
    statement.bindLong(3, rawGroupsDTOEntity.groupId)
    statement.bindString(4, rawGroupsDTOEntity.groupName)
    statement.bindLong(5, rawGroupsDTOEntity.mainParentIdent)
    statement.bindString(6, rawGroupsDTOEntity.shortName)
    statement.bindString(7, rawGroupsDTOEntity.replaceName)
    statement.bindString(8, rawGroupsDTOEntity.parent)
    statement.bindString(9, rawGroupsDTOEntity.sourceIdent)
    statement.bindLong(10, rawGroupsDTOEntity.code)
    statement.bindString(11, rawGroupsDTOEntity.weight)
    statement.bindString(12, rawGroupsDTOEntity.name)
    statement.bindLong(13, rawGroupsDTOEntity.dishId)
    statement.bindLong(14, rawGroupsDTOEntity.textColor)
    statement.bindLong(15, rawGroupsDTOEntity.backgroundColor)
    // maxOneDish is a non-Long number, so it is widened to fit bindLong.
    statement.bindLong(16, rawGroupsDTOEntity.maxOneDish.toLong())
    statement.bindLong(17, rawGroupsDTOEntity.tradegroup)
    // Both flags are stored as integers, 1 for true and 0 for false.
    statement.bindLong(18, if (rawGroupsDTOEntity.commonModifier) 1L else 0L)
    statement.bindLong(19, if (rawGroupsDTOEntity.inputName) 1L else 0L)
  }
}
