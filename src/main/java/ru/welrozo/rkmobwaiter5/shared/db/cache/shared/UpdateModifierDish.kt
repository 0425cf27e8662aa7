/*
 * Binds one modifier-to-dish link as four Long parameters, in the order rest_id, dish_id,
 * modifier_id, modgroup_id.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.ModifierDishEntity

internal class UpdateModifierDish(
    private val modifierDishEntity: ModifierDishEntity
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindLong(1, modifierDishEntity.rest_id)
        execute.bindLong(2, modifierDishEntity.dish_id)
        execute.bindLong(3, modifierDishEntity.modifier_id)
        execute.bindLong(4, modifierDishEntity.modgroup_id)
    }
}
