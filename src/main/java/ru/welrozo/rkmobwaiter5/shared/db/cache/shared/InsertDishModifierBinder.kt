/*
 * Binds one dish-to-modifier link by writing rest_id, dish_id, modifier_id and modgroup_id as long
 * parameters 1 to 4, in the order the paired insert statement expects.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.DishModifierEntity

internal class InsertDishModifierBinder(
  val dishModifierEntity: DishModifierEntity,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, dishModifierEntity.rest_id)
    statement.bindLong(2, dishModifierEntity.dish_id)
    statement.bindLong(3, dishModifierEntity.modifier_id)
    statement.bindLong(4, dishModifierEntity.modgroup_id)
  }
}
