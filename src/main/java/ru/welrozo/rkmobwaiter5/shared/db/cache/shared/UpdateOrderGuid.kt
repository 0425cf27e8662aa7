/*
 * Binds two guid strings, guid at position 1 and guid_ at position 2. Swapping them would reverse
 * their roles in the statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateOrderGuid(
    private val guid: String,
    private val guid_: String
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindString(1, guid)
        execute.bindString(2, guid_)
    }
}
