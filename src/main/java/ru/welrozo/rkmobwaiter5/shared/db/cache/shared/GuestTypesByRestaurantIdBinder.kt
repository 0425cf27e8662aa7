/*
 * Binds the restaurant id of the guest-types query as a long into parameter 1 of its prepared
 * statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class GuestTypesByRestaurantIdBinder(
    private val query: MobwaiterMenuDbQueriesImpl.GetGuestTypesByRestaurantIdQuery<*>
) : (SqlPreparedStatement) -> Unit {
    override fun invoke(statement: SqlPreparedStatement) {
        statement.bindLong(1, query.rest_id)
    }
}
