/*
 * Binds the restaurant id for the category-dish query into its first positional parameter when the
 * statement is prepared.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class CategoryDishByRestaurantIdBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetCategoryDishByRestaurantIdQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.rest_id)
    }
}
