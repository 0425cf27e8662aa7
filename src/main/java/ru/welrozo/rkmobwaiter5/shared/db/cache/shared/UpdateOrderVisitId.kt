/*
 * Binds a visit id at position 1 and an order guid at position 2, in that fixed order on every
 * call.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateOrderVisitId(
    private val visitId: Long,
    private val guid: String
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindLong(1, visitId)
        execute.bindString(2, guid)
    }
}
