/*
 * Binds a category-dish link to a prepared statement's first three parameters, in the order
 * rest_id, cat_id, dish_id.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.CategoryDishEntity

private class CategoryDishStatementBinder(private val categoryDishEntity: CategoryDishEntity) :
    Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    // Statement parameters count from 1, unlike cursor columns, which count from 0.
    statement.bindLong(1, categoryDishEntity.rest_id)
    statement.bindLong(2, categoryDishEntity.cat_id)
    statement.bindLong(3, categoryDishEntity.dish_id)
  }
}
