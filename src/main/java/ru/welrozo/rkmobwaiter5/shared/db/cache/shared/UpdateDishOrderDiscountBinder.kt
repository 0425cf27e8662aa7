/*
 * Binds the five fields of one DishOrderDiscountEntity to positions 1 to 5 of a prepared statement
 * when invoked.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.DishOrderDiscountEntity

internal class UpdateDishOrderDiscountBinder(
    private val dishorderdiscountentity: DishOrderDiscountEntity
):(SqlPreparedStatement) -> Unit{
    override fun invoke(it: SqlPreparedStatement){
        // The positions run in the order of the calls below, so a new field must be inserted at
        // its placeholder's index.
        it.bindLong(1, dishorderdiscountentity.discount_id)
        it.bindString(2, dishorderdiscountentity.order_guid)
        it.bindLong(3, dishorderdiscountentity.orderdish_id)
        it.bindDouble(4, dishorderdiscountentity.amount)
        it.bindString(5, dishorderdiscountentity.name)
    }
}
