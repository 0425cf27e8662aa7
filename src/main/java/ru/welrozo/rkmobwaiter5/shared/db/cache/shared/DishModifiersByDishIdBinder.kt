/*
 * Binds the dish id from the modifiers query into parameter 1, limiting the lookup to one dish's
 * modifiers.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DishModifiersByDishIdBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetDishModifiersByDishIdQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.dish_id)
    }
}
