/*
 * Binds every field of one DishModifiersOrderEntity to positions 1 to 7 of a prepared statement
 * when the instance is invoked, in the order its placeholders expect.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.DishModifiersOrderEntity

internal class UpdateDishModifiersOrderEntityBinder(
    private val dishmodifiersorderentity: DishModifiersOrderEntity
):(SqlPreparedStatement) -> Unit{
    override fun invoke(it: SqlPreparedStatement){
        it.bindLong(1, dishmodifiersorderentity.orderdish_id)
        it.bindLong(2, dishmodifiersorderentity.modifier_id)
        it.bindString(3, dishmodifiersorderentity.open_name)
        it.bindDouble(4, dishmodifiersorderentity.count)
        // The Boolean is stored as an integer: true binds 1 and false binds 0.
        it.bindLong(5, if(dishmodifiersorderentity.changesPrice) 1L else 0L)
        it.bindLong(6, dishmodifiersorderentity.mod_id)
        it.bindDouble(7, dishmodifiersorderentity.price)
    }
}
