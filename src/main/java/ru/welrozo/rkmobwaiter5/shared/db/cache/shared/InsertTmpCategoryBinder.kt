/*
 * Binds one temporary category row as five parameters: id, parentId and code as longs, name as a
 * string at position 4, and type as a long at position 5.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.TmpCategoryEntity

internal class InsertTmpCategoryBinder(
  val tmpCategoryEntity: TmpCategoryEntity,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, tmpCategoryEntity.id)
    statement.bindLong(2, tmpCategoryEntity.parentId)
    statement.bindLong(3, tmpCategoryEntity.code)
    statement.bindString(4, tmpCategoryEntity.name)
    statement.bindLong(5, tmpCategoryEntity.type)
  }
}
