/*
 * Binds the restaurant id held by the currency-types query into the statement's first positional
 * parameter.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class CurrencyTypesBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetCurrencyTypesQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1,query.rest_id)
    }
}
