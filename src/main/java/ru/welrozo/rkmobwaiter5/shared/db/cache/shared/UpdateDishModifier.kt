/*
 * Binds a DishModifierEntity's rest_id, dish_id, modifier_id and modgroup_id to positions 1
 * through 4 of a prepared statement, in that fixed order.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.DishModifierEntity

private class UpdateDishModifier(
  private val dishModifierEntity: DishModifierEntity
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, dishModifierEntity.rest_id)
    execute.bindLong(2, dishModifierEntity.dish_id)
    execute.bindLong(3, dishModifierEntity.modifier_id)
    execute.bindLong(4, dishModifierEntity.modgroup_id)
  }
}
