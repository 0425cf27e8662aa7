/*
 * Binds one order menu line: id as a long, the isModifier flag as 1 or 0, then price and quantity
 * as doubles at positions 3 and 4.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.OrderMenuEntity

internal class InsertOrderMenuBinder(
  val orderMenuEntity: OrderMenuEntity,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, orderMenuEntity.id)
    statement.bindLong(2, if (orderMenuEntity.isModifier) 1L else 0L)
    statement.bindDouble(3, orderMenuEntity.price)
    statement.bindDouble(4, orderMenuEntity.quantity)
  }
}
