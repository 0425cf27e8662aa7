/*
 * Binds an order-user link, with the order guid string at position 1 ahead of the user id as a
 * Long at position 2.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.UserOrderEntity

internal class UpdateOrderUser(
    private val userOrderEntity: UserOrderEntity
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindString(1, userOrderEntity.order_guid)
        execute.bindLong(2, userOrderEntity.user_id)
    }
}
