/*
 * Writes a whole order record into a prepared statement as 27 positional parameters. Strings,
 * Longs and Doubles are bound directly, dishCount is widened from Int, and each of the six Boolean
 * flags is stored as 1 or 0. The instance keeps no state beyond the order it was built with.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.OrderEntity

internal class UpdateOrder(
    private val orderEntity: OrderEntity
) : Function1<SqlPreparedStatement, Unit> {
    /**
     * Each index must stay in step with the target statement's placeholder order, so adding a
     * column means renumbering every bind after it.
     */
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindLong(1, orderEntity.id)
        execute.bindString(2, orderEntity.guid)
        execute.bindString(3, orderEntity.orderName)
        execute.bindLong(4, orderEntity.visitId)
        execute.bindString(5, orderEntity.status)
        execute.bindString(6, orderEntity.kdsStatus)
        execute.bindLong(7, orderEntity.createTime)
        execute.bindLong(8, orderEntity.updateTime)
        execute.bindLong(9, orderEntity.tableId)
        execute.bindLong(10, orderEntity.waiterId)
        execute.bindLong(11, orderEntity.orderType)
        execute.bindLong(12, orderEntity.guestType)
        execute.bindLong(13, orderEntity.dishCount.toLong())
        // amount and discount keep their fractional part as Doubles, while orderSum and toPaySum
        // below are bound as Longs.
        execute.bindDouble(14, orderEntity.amount)
        execute.bindDouble(15, orderEntity.discount)
        execute.bindString(16, orderEntity.comment)
        execute.bindLong(17, orderEntity.guestCount)
        // For example, locked = true binds 1 at position 18, and false binds 0.
        execute.bindLong(18,
                if (orderEntity.locked) 1L else 0L)
        execute.bindLong(19,
                if (orderEntity.weightNeeded) 1L else 0L)
        execute.bindLong(20,
                if (orderEntity.waiting_to_send) 1L else 0L)
        execute.bindString(21, orderEntity.lockGuid)
        execute.bindLong(22, orderEntity.orderSum)
        execute.bindLong(23, orderEntity.toPaySum)
        execute.bindLong(24,
                if (orderEntity.bill) 1L else 0L)
        execute.bindLong(25,
                if (orderEntity.paid) 1L else 0L)
        execute.bindLong(26,
                if (orderEntity.reserve) 1L else 0L)
        execute.bindLong(27, orderEntity.duration)
    }
}
