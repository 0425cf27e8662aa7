/*
 * Extension functions wrapping CategoryEntityMapper; one overload also picks the category's dishes
 * out of join rows before building the model.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Dish
import fenmemex.CategoryDishEntity
import fenmemex.CategoryEntity

/**
 * Маппер список категорий r_keeper <-> CategoryLocalEntity
 */
fun CategoryEntity.toModel(): Category {
    // The category gets no dishes.
    return CategoryEntityMapper.map2Model(this, mutableListOf())
}
fun CategoryEntity.toModel(
    categoryDishEntities: List<CategoryDishEntity>,
    dishes: List<Dish>
): Category {
    // Collects the ids of dishes linked to this category through the join rows.
    val catIds = categoryDishEntities.filter { id == it.cat_id }.map { it.dish_id }
    // Example: links to dishes 5 and 7, where dish 7 has modifierId 3, keep only dish 5.
    val dishesForWork = dishes.filter { it.id in catIds && it.modifierId == 0L }
    return CategoryEntityMapper.map2Model(this, dishesForWork)
}

fun Category.toEntity(restId: Long, parentId: Long?): CategoryEntity {
    return CategoryEntityMapper.map2Entity(this, restId, parentId)
}
