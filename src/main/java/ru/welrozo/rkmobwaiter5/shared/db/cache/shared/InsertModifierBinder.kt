/*
 * Binds one modifier row onto a prepared statement as fourteen positional parameters: first the
 * ids, then name and type as strings, then count limits and flags.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.ModifierEntity

internal class InsertModifierBinder(
  val modifierEntity: ModifierEntity,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, modifierEntity.id)
    statement.bindLong(2, modifierEntity.modifier_id)
    statement.bindLong(3, modifierEntity.modgroup_id)
    statement.bindLong(4, modifierEntity.rest_id)
    statement.bindString(5, modifierEntity.name)
    statement.bindString(6, modifierEntity.type)
    // minCount and maxCount are widened with toLong, as is maxOneDish at position 14.
    statement.bindLong(7, modifierEntity.minCount.toLong())
    statement.bindLong(8, modifierEntity.maxCount.toLong())
    // Each limit and price flag is stored as 1 for true and 0 for false.
    statement.bindLong(9, if (modifierEntity.UseUpLimit) 1L else 0L)
    statement.bindLong(10, if (modifierEntity.UseDownLimit) 1L else 0L)
    statement.bindLong(11, modifierEntity.defaultModifier)
    statement.bindLong(12, if (modifierEntity.replaceDefModifier) 1L else 0L)
    statement.bindLong(13, if (modifierEntity.changesPrice) 1L else 0L)
    statement.bindLong(14, modifierEntity.maxOneDish.toLong())
  }
}
