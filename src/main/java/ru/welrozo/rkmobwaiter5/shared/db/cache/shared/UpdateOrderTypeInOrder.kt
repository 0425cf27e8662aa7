/*
 * Binds an order type id at position 1 and an order guid at position 2, both taken from the
 * constructor unchanged.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateOrderTypeInOrder(
    private val orderType: Long,
    private val guid: String
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindLong(1, orderType)
        execute.bindString(2, guid)
    }
}
