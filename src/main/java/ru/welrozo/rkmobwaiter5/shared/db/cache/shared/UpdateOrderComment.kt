/*
 * Binds a new comment at position 1 and the order guid at position 2, so the guid is always the
 * last parameter.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateOrderComment(
    private val comment: String,
    private val guid: String
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindString(1, comment)
        execute.bindString(2, guid)
    }
}
