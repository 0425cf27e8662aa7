/*
 * Binds a DishClassifModiSchemeEntity's dish_id and scheme_id to parameters 1 and 2 of the
 * statement. Swapping the two calls would bind each value to the other placeholder.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.DishClassifModiSchemeEntity

internal class AddDishClassifModiSchemeEntityExecute(private val dishClassifModiSchemeEntity: DishClassifModiSchemeEntity): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, dishClassifModiSchemeEntity.dish_id)
    statement.bindLong(2, dishClassifModiSchemeEntity.scheme_id)
  }
}
