/*
 * Binds price, quantity, id and modifier_id to positions 1 to 4 of a prepared statement. Swapping
 * price and quantity would not fail, because both are Doubles.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateDishPriceAndQuantityBinder(
    private val price: Double,
    private val quantity: Double,
    private val id: Long,
    private val modifier_id: Long
):(SqlPreparedStatement) -> Unit{
    override  fun invoke(it: SqlPreparedStatement) {
        it.bindDouble(1, price)
        it.bindDouble(2, quantity)
        it.bindLong(3, id)
        it.bindLong(4, modifier_id)
    }
}
