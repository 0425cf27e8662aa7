/*
 * Binds the restaurant id of the dishes query into the first positional parameter of its prepared
 * statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DishesByRestaurantIdBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetDishesByRestaurantIdQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.rest_id)
    }
}
