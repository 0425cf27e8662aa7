/*
 * Copies every column of one modifier record into a prepared statement as positional parameters 1
 * to 14, so an instance can serve as the statement's binder. Int counts are widened to Long, and
 * each Boolean flag is stored as 1 or 0.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.ModifierEntity

internal class UpdateModifier(
    private val modifierEntity: ModifierEntity
) : Function1<SqlPreparedStatement, Unit> {
    /**
     * Bind positions must follow the placeholder order of the statement this is passed to.
     * Reordering them writes values into the wrong columns without any error.
     */
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindLong(1, modifierEntity.id)
        execute.bindLong(2, modifierEntity.modifier_id)
        execute.bindLong(3, modifierEntity.modgroup_id)
        execute.bindLong(4, modifierEntity.rest_id)
        execute.bindString(5, modifierEntity.name)
        execute.bindString(6, modifierEntity.type)
        execute.bindLong(7, modifierEntity.minCount.toLong())
        execute.bindLong(8, modifierEntity.maxCount.toLong())
        execute.bindLong(9,
                if (modifierEntity.UseUpLimit) 1L else 0L)
        execute.bindLong(10,
                if (modifierEntity.UseDownLimit) 1L else 0L)
        execute.bindLong(11, modifierEntity.defaultModifier)
        execute.bindLong(12,
                if (modifierEntity.replaceDefModifier) 1L else 0L)
        execute.bindLong(13,
                if (modifierEntity.changesPrice) 1L else 0L)
        execute.bindLong(14, modifierEntity.maxOneDish.toLong())
    }
}
