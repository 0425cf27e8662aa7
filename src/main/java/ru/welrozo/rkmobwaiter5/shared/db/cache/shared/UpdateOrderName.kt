/*
 * Binds an order name at position 1 and a guid at position 2, holding both values unchanged until
 * it is invoked.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateOrderName(
    private val orderName: String,
    private val guid: String
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindString(1, orderName)
        execute.bindString(2, guid)
    }
}
