/*
 * Binds the restaurant id of the currencies query into parameter 1 of the prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class CurrenciesBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetCurrenciesQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.rest_id)
    }
}
