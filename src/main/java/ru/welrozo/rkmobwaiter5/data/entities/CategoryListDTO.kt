package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Список категорий блюд
 *
 * @property version Версия
 * @property categoryList Список категорий
 */
data class CategoryListDTO(
    val version: Long,
    val categoryList: List<CategoryDTO>,
)
