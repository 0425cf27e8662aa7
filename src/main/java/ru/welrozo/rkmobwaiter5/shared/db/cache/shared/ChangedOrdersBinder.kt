/*
 * Binds the query's updateTime value as a long into parameter 1 of the changed-orders statement
 * before it runs.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class ChangedOrdersBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetChangedOrdersQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.updateTime)
    }
}
