/*
 * Binds a status string at position 1 and a guid at position 2. The status is passed through as
 * given, with no checking.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateOrderStatus(
    private val status: String,
    private val guid: String
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindString(1, status)
        execute.bindString(2, guid)
    }
}
