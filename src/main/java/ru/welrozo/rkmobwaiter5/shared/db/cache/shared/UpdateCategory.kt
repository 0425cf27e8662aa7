/*
 * Binds the eight fields of a CategoryEntity, in a fixed order, to positions 1 through 8 of a
 * prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.CategoryEntity

private class UpdateCategory(
  private val categoryEntity: CategoryEntity
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, categoryEntity.id)
    execute.bindLong(2, categoryEntity.rest_id)
    execute.bindLong(3, categoryEntity.code)
    // Name and type are the only strings, and every other field goes through bindLong.
    execute.bindString(4, categoryEntity.name)
    execute.bindString(5, categoryEntity.type)
    execute.bindLong(6, categoryEntity.parent_id)
    // Both colors are bound as Long values.
    execute.bindLong(7, categoryEntity.backgroundColor)
    execute.bindLong(8, categoryEntity.textColor)
  }
}
