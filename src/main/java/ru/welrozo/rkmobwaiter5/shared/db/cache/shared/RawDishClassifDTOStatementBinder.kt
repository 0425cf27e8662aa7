/*
 * Binds a RawDishClassifDTOEntity's id and schemeId to parameters 1 and 2 of a prepared statement;
 * it writes no other values.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.RawDishClassifDTOEntity

internal class RawDishClassifDTOStatementBinder(private val entity: RawDishClassifDTOEntity) :
    Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.schemeId)
  }
}
