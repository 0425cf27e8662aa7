/*
 * Binds twenty DishEntity fields to positions 1 through 20 of a prepared statement, mixing Long,
 * Double and String binds and turning each Boolean into 1 or 0.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.DishEntity

internal class UpdateDish(
  private val dishEntity: DishEntity
) : (SqlPreparedStatement) -> Unit {
  public override fun invoke(execute: SqlPreparedStatement) {
    execute.bindLong(1, dishEntity.id)
    execute.bindLong(2, dishEntity.modifier_id)
    execute.bindLong(3, dishEntity.modgroup_id)
    execute.bindLong(4, dishEntity.modiSchemeId)
    execute.bindLong(5, dishEntity.categoryId)
    // The flags at positions 6, 7 and 12 are written as 1L for true and 0L for false.
    execute.bindLong(6, if (dishEntity.isCommonModifier) 1L else 0L)
    execute.bindLong(7, if (dishEntity.isModifierWithOpenName) 1L else 0L)
    execute.bindLong(8, dishEntity.rest_id)
    execute.bindString(9, dishEntity.name)
    execute.bindLong(10, dishEntity.code)
    // Price, and quantity at position 15, go through bindDouble, so fractional values are kept.
    execute.bindDouble(11, dishEntity.price)
    execute.bindLong(12, if (dishEntity.isCombo) 1L else 0L)
    execute.bindString(13, dishEntity.imageURL)
    execute.bindString(14, dishEntity.description)
    execute.bindDouble(15, dishEntity.quantity)
    execute.bindString(16, dishEntity.priceMode)
    execute.bindLong(17, dishEntity.portionWeight)
    execute.bindString(18, dishEntity.portionName)
    // precisionQuantity and maxUse are converted with toLong because bindLong takes a Long.
    execute.bindLong(19, dishEntity.precisionQuantity.toLong())
    execute.bindLong(20, dishEntity.maxUse.toLong())
  }
}
