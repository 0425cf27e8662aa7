/*
 * Binds the restaurant id of a categories query into the first statement parameter, for any caller
 * expecting a statement-binding function.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class CategoriesByRestaurantIdBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetCategoriesByRestaurantIdQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.rest_id)
    }
}
