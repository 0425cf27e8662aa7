/*
 * Binds an order-to-table link: the order guid string at position 1, followed by the table id as a
 * Long at position 2.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.OrderTableEntity

internal class UpdateOrderTable(
    private val orderTableEntity: OrderTableEntity
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindString(1, orderTableEntity.order_guid)
        execute.bindLong(2, orderTableEntity.table_id)
    }
}
