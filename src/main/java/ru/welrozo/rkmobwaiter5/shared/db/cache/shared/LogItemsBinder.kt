/*
 * Fills both positional parameters of the log-items statement from two separate fields on the
 * query object.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class LogItemsBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetLogItemsQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.item_id)
        // Parameter 2 reads item_id_ rather than item_id, so each placeholder gets its own field.
        statement.bindLong(2, query.item_id_)
    }
}
