/*
 * Binds the id carried by the DTO dish query object into the first positional parameter of its
 * statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class DishDTObyIdBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetDishDTObyIdQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.id)
    }
}
