/*
 * Binds one temporary category dish row onto a prepared statement as twenty positional parameters.
 * Ids and scheme links come first, then flags, pricing, portion data, combo and description
 * fields, and finally quantity and edit settings. Both position and bind type must match the
 * paired insert statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.TmpCategoryDishEntity

internal class InsertTmpCategoryDishBinder(
  val tmpCategoryDishEntity: TmpCategoryDishEntity,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, tmpCategoryDishEntity.id)
    statement.bindLong(2, tmpCategoryDishEntity.parentId)
    statement.bindLong(3, tmpCategoryDishEntity.code)
    statement.bindString(4, tmpCategoryDishEntity.name)
    statement.bindLong(5, tmpCategoryDishEntity.modifierId)
    statement.bindLong(6, tmpCategoryDishEntity.modgroupId)
    statement.bindLong(7, tmpCategoryDishEntity.modiSchemeId)
    // Every Boolean field here is written as 1 for true and 0 for false.
    statement.bindLong(8, if (tmpCategoryDishEntity.commonModifier) 1L else 0L)
    statement.bindLong(9, if (tmpCategoryDishEntity.isFreeName) 1L else 0L)
    // price, and quantity at position 17, are bound as doubles, unlike the long price in the dish
    // binder.
    statement.bindDouble(10, tmpCategoryDishEntity.price)
    statement.bindLong(11, tmpCategoryDishEntity.priceMode.toLong())
    statement.bindLong(12, tmpCategoryDishEntity.portionWeight)
    statement.bindString(13, tmpCategoryDishEntity.portionName)
    statement.bindLong(14, tmpCategoryDishEntity.precisionQuantity.toLong())
    statement.bindLong(15, if (tmpCategoryDishEntity.isCombo) 1L else 0L)
    statement.bindString(16, tmpCategoryDishEntity.description)
    statement.bindDouble(17, tmpCategoryDishEntity.quantity)
    statement.bindLong(18, if (tmpCategoryDishEntity.changesPrice) 1L else 0L)
    statement.bindLong(19, tmpCategoryDishEntity.mdMaxOneDish.toLong())
    statement.bindLong(20, if (tmpCategoryDishEntity.editAfterCreation) 1L else 0L)
  }
}
