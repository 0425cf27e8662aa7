/*
 * Binds an optional update time and an order guid. updateTime may be null and is passed to
 * bindLong unchanged, which takes Long? and binds NULL for null.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateOrderModifyTime(
    private val updateTime: Long?,
    private val guid: String
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindLong(1, updateTime)
        execute.bindString(2, guid)
    }
}
