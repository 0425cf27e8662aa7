/*
 * Binds every column of one dish row onto a SQLDelight prepared statement, as a binder function
 * that a query executor calls with the statement. Its single invoke writes twenty positional
 * parameters numbered from 1. The order here must match the placeholder order of the insert
 * statement this binder is paired with, or values land in the wrong columns.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.RawDishDTOEntity

internal class InsertDishDTOBinder(
  val rawDishDTOEntity: RawDishDTOEntity,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, rawDishDTOEntity.id)
    statement.bindString(2, rawDishDTOEntity.name)
    statement.bindLong(3, rawDishDTOEntity.code)
    // Boolean flags are stored as integers, 1 for true and 0 for false, and positions 11 and 12
    // follow the same rule.
    statement.bindLong(4, if (rawDishDTOEntity.isActive) 1L else 0L)
    statement.bindLong(5, rawDishDTOEntity.backgroundColor)
    statement.bindLong(6, rawDishDTOEntity.textColor)
    statement.bindLong(7, rawDishDTOEntity.schemeId)
    statement.bindLong(8, rawDishDTOEntity.categoryId)
    statement.bindLong(9, rawDishDTOEntity.price)
    // Non-Long numbers such as saleObjectType, precisionQuantity and priceMode are widened with
    // toLong, because only bindLong and bindString are used here.
    statement.bindLong(10, rawDishDTOEntity.saleObjectType.toLong())
    statement.bindLong(11, if (rawDishDTOEntity.useStartSale) 1L else 0L)
    statement.bindLong(12, if (rawDishDTOEntity.useStopSale) 1L else 0L)
    statement.bindLong(13, rawDishDTOEntity.startSaleDateTime)
    statement.bindLong(14, rawDishDTOEntity.stopSaleDateTime)
    statement.bindLong(15, rawDishDTOEntity.tradegroup)
    statement.bindLong(16, rawDishDTOEntity.portionWeight)
    statement.bindString(17, rawDishDTOEntity.portionName)
    statement.bindLong(18, rawDishDTOEntity.precisionQuantity.toLong())
    statement.bindLong(19, rawDishDTOEntity.priceMode.toLong())
    statement.bindLong(20, rawDishDTOEntity.rightLevel)
  }
}
