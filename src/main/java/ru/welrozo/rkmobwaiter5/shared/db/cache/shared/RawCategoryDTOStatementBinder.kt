/*
 * Writes a RawCategoryDTOEntity into prepared-statement parameters 1 to 7: name as text,
 * everything else as longs.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.RawCategoryDTOEntity

internal class RawCategoryDTOStatementBinder(private val entity: RawCategoryDTOEntity) :
    Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.parentId)
    statement.bindLong(3, entity.code)
    statement.bindString(4, entity.name)
    statement.bindLong(5, entity.backgroundColor)
    statement.bindLong(6, entity.textColor)
    // rightLevel is bound last, at parameter 7, so it must also be the last placeholder in the
    // SQL.
    statement.bindLong(7, entity.rightLevel)
  }
}
