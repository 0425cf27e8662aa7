/*
 * Binds a CategoryDishEntity's rest_id, cat_id and dish_id to positions 1, 2 and 3 of a prepared
 * statement, and this order must match the statement's placeholders.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.CategoryDishEntity

internal class UpdateCategoryDish(
  private val categoryDishEntity: CategoryDishEntity
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, categoryDishEntity.rest_id)
    execute.bindLong(2, categoryDishEntity.cat_id)
    execute.bindLong(3, categoryDishEntity.dish_id)
  }
}
