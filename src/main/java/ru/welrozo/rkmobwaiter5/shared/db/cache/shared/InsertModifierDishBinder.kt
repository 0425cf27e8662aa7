/*
 * Binds one modifier-to-dish link as four long parameters in the order rest_id, dish_id,
 * modifier_id, modgroup_id, which is the same order the dish-modifier binder uses.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.ModifierDishEntity

internal class InsertModifierDishBinder(
  val modifierDishEntity: ModifierDishEntity,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, modifierDishEntity.rest_id)
    statement.bindLong(2, modifierDishEntity.dish_id)
    statement.bindLong(3, modifierDishEntity.modifier_id)
    statement.bindLong(4, modifierDishEntity.modgroup_id)
  }
}
