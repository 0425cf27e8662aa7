/*
 * Binds every DishEntity field to prepared-statement parameters 1 to 20 and converts each value to
 * a type the statement accepts. The order set here must match the order of the placeholders in the
 * SQL this binder is used with.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.DishEntity

private class DishStatementBinder(private val dishEntity: DishEntity) :
    Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, dishEntity.id)
    statement.bindLong(2, dishEntity.modifier_id)
    statement.bindLong(3, dishEntity.modgroup_id)
    statement.bindLong(4, dishEntity.modiSchemeId)
    statement.bindLong(5, dishEntity.categoryId)
    // There is no boolean bind call, so flags are stored as 1 for true and 0 for false; parameters
    // 7 and 12 follow the same rule.
    statement.bindLong(6, if (dishEntity.isCommonModifier) 1L else 0L)
    statement.bindLong(7, if (dishEntity.isModifierWithOpenName) 1L else 0L)
    statement.bindLong(8, dishEntity.rest_id)
    statement.bindString(9, dishEntity.name)
    statement.bindLong(10, dishEntity.code)
    statement.bindDouble(11, dishEntity.price)
    statement.bindLong(12, if (dishEntity.isCombo) 1L else 0L)
    statement.bindString(13, dishEntity.imageURL)
    statement.bindString(14, dishEntity.description)
    statement.bindDouble(15, dishEntity.quantity)
    statement.bindString(16, dishEntity.priceMode)
    statement.bindLong(17, dishEntity.portionWeight)
    statement.bindString(18, dishEntity.portionName)
    // Integer parameters go through bindLong, so precisionQuantity and maxUse are converted with
    // toLong(); for example, 3 is bound as 3L.
    statement.bindLong(19, dishEntity.precisionQuantity.toLong())
    statement.bindLong(20, dishEntity.maxUse.toLong())
  }
}
