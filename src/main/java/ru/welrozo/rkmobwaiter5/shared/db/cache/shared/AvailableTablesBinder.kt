/*
 * Copies the user id and restaurant id from an available-tables query object into the two
 * positional parameters of its prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class AvailableTablesBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetAvailableTablesQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        // Parameter order follows the field order here: user_id goes to 1 and rest_id to 2.
        statement.bindLong(1,query.user_id)
        statement.bindLong(2,query.rest_id)
    }
}
