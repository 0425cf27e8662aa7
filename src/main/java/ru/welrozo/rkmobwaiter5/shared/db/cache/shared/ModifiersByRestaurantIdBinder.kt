/*
 * Binds the restaurant id of the modifiers query into the first positional parameter of the
 * prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ModifiersByRestaurantIdBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetModifiersByRestaurantIdQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.rest_id)
    }
}
