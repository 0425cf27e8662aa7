package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Категория блюд
 *
 * @property id              id категории
 * @property parentId        id родительской категории
 * @property code            код
 * @property name            наименование
 * @property backgroundColor фон
 * @property textColor       цвет текста
 * @property rightLevel      уровень прав
 * @property dishes          блюда из этой категории
 */
data class CategoryDTO(

    val id: Long,
    val parentId: Long,
    val code: Long,
    val name: String,
    val backgroundColor: Long,
    val textColor: Long,
    val rightLevel: Long,
    val dishes: MutableCollection<DishDTO> = mutableListOf(),
)
