/*
 * Binds the restaurant id carried by the halls query into the first positional parameter of the
 * statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class HallsByRestaurantIdBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetHallsByRestaurantIdQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.rest_id)
    }
}
