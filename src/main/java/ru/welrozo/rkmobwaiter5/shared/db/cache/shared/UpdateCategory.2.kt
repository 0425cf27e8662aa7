/*
 * Writes a category entity into a SQLDelight prepared statement. The instance is itself a
 * (SqlPreparedStatement) -> Unit, so it can be passed directly as the statement binder.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.CategoryEntity

internal class UpdateCategory(
  private val entity: CategoryEntity
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    // Indexes are 1-based and must follow the placeholder order of the SQL; swapping two lines
    // writes values into the wrong columns.
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.rest_id)
    statement.bindLong(3, entity.code)
    statement.bindString(4, entity.name)
    statement.bindString(5, entity.type)
    statement.bindLong(6, entity.parent_id)
    statement.bindLong(7, entity.backgroundColor)
    statement.bindLong(8, entity.textColor)
  }
}
