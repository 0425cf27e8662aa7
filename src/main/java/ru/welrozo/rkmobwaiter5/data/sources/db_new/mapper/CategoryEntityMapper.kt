/*
 * Converts category rows to domain Category objects and back, storing the enum type by name and
 * the restaurant id and parent as separate arguments.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.CategoryType
import ru.welrozo.rkmobwaiter5.entities.Dish
import fenmemex.CategoryEntity

/**
 * Маппер список категорий r_keeper <-> CategoryLocalEntity
 */
object CategoryEntityMapper {

    /**
     * A null parent_id reads as 0L. The dishes are copied into a new mutable list, and
     * subcategories always start empty. CategoryType.valueOf throws if the stored string names no
     * constant.
     */
    fun map2Model(entity: CategoryEntity, dishes: List<Dish>): Category =
        Category(
            entity.id,
            entity.parent_id ?: 0L,
            entity.code,
            entity.name,
            dishes.toMutableList(),
            mutableListOf(),
            type = CategoryType.valueOf(entity.type)
        )

    /**
     * The parent comes from the argument, not the model, and the last two columns are always null.
     */
    fun map2Entity(model: Category, restId: Long, parentId: Long?) =
        CategoryEntity(
            model.id,
            restId,
            model.code,
            model.name,
            model.type.name,
            parentId,
            null,
            null
        )
}
