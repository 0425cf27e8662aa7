/*
 * Binds the groupId held by the groups DTO query into the statement's first positional parameter.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GroupsDTObyGroupIdBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetGroupsDTObyGroupIdQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.groupId)
    }
}
