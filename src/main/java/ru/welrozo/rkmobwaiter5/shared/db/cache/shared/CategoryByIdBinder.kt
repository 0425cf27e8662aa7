/*
 * Binds the category id held by the query object to the statement's only positional parameter,
 * index 1.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class CategoryByIdBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetCategoryByIdQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.id)
    }
}
