/*
 * Binds the dish id of the query object to positional parameter 1 of the single-dish lookup
 * statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DishByIdBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetDishByIdQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.id)
    }
}
