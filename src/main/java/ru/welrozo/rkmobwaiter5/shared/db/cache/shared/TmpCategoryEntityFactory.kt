/*
 * Builds a TmpCategoryEntity from five values in the order TmpCategoryCursorMapper passes them, so
 * it can be that mapper's function with T = TmpCategoryEntity.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.TmpCategoryEntity

internal object TmpCategoryEntityFactory : Function5<Long, Long, Long, String, Long, TmpCategoryEntity> {
    override fun invoke(id: Long, restaurantId: Long, parentId: Long, name: String, sortOrder: Long): TmpCategoryEntity =
        TmpCategoryEntity(id, restaurantId, parentId, name, sortOrder)
}
