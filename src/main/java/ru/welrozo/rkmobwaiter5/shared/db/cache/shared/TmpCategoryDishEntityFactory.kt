/*
 * Builds a TmpCategoryDishEntity from twenty values in the order and types
 * TmpCategoryDishCursorMapper supplies, which fits it as that mapper's function.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.TmpCategoryDishEntity

internal object TmpCategoryDishEntityFactory : Function20<Long, Long, Long, String, Long, Long, Long, Boolean, Boolean, Double, Int, Long, String, Int, Boolean, String, Double, Boolean, Int, Boolean, TmpCategoryDishEntity> {
    /**
     * Values are forwarded by position. Swapping two neighbours of the same type, such as the Long
     * ids, would still compile.
     */
    override fun invoke(id: Long, restaurantId: Long, categoryId: Long, name: String, sortOrder: Long, dishId: Long, parentId: Long, isHidden: Boolean, isWeight: Boolean, price: Double, vat: Int, unitId: Long, portionName: String, portionCount: Int, isDefault: Boolean, description: String, weight: Double, isAvailable: Boolean, orderIndex: Int, isDeleted: Boolean): TmpCategoryDishEntity =
        TmpCategoryDishEntity(id, restaurantId, categoryId, name, sortOrder, dishId, parentId, isHidden, isWeight, price, vat, unitId, portionName, portionCount, isDefault, description, weight, isAvailable, orderIndex, isDeleted)
}
