/*
 * Binds one order type as six parameters: id and rest_id as Longs, name as a string, then the
 * changeable, isDefault and isNonSpecified flags, each as 1 or 0. The instance holds only the
 * entity it was built with.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.OrderTypeEntity

internal class UpdateOrderType(
    private val orderTypeEntity: OrderTypeEntity
) : Function1<SqlPreparedStatement, Unit> {
    override fun invoke(execute: SqlPreparedStatement) {
        execute.bindLong(1, orderTypeEntity.id)
        execute.bindLong(2, orderTypeEntity.rest_id)
        execute.bindString(3, orderTypeEntity.name)
        execute.bindLong(4,
                if (orderTypeEntity.changeable) 1L else 0L)
        execute.bindLong(5,
                if (orderTypeEntity.isDefault) 1L else 0L)
        execute.bindLong(6,
                if (orderTypeEntity.isNonSpecified) 1L else 0L)
    }
}
