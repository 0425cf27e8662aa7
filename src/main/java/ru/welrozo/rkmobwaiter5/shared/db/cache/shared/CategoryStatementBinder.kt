/*
 * Writes all eight CategoryEntity fields into prepared-statement parameters 1 to 8, in the same
 * order CategoriesCursorMapper reads back from columns 0 to 7.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.CategoryEntity

private class CategoryStatementBinder(private val categoryEntity: CategoryEntity) :
    Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, categoryEntity.id)
    statement.bindLong(2, categoryEntity.rest_id)
    statement.bindLong(3, categoryEntity.code)
    statement.bindString(4, categoryEntity.name)
    statement.bindString(5, categoryEntity.type)
    // parent_id and the two colour fields are passed to bindLong as they are, null included.
    statement.bindLong(6, categoryEntity.parent_id)
    statement.bindLong(7, categoryEntity.backgroundColor)
    statement.bindLong(8, categoryEntity.textColor)
  }
}
