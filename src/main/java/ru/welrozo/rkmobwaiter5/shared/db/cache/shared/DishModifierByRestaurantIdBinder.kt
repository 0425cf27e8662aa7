/*
 * Binds the restaurant id from the dish-modifier query into the first positional parameter of the
 * prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DishModifierByRestaurantIdBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetDishModifierByRestaurantIdQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.rest_id)
    }
}
