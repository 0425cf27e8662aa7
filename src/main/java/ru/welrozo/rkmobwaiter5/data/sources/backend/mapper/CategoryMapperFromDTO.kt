package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.MenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuItemDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Modifier

// Mapper из DTO, полученный с backend-сервера, в бизнес-классы категорий блюд
internal object CategoryMapperFromDTO {
    /**
     * Сформировать список категорий с доступными блюдами и модификаторами из меню заказа
     */
    internal fun MenuDTO.toCategories(orderMenu: OrderMenuDTO?): List<Category> {
        // Составим перечень доступных для блюд модификаторов
        val modifiersForDish = getModifiersForDish(listOf(freeScheme), orderMenu?.modificators)
        // When orderMenu is null, null dish and modifier lists are passed on to every category.
        return categories.map { it.toCategory(orderMenu?.dishes, orderMenu?.modificators, modifiersForDish) }
    }

    /**
     * Заполнить категории перечнем блюд и модификаторов
     */
    internal fun MenuDTO.toCategories(menuDishes: List<MenuItemDTO>, menuModifiers: List<MenuItemDTO>): List<Category> {
        // Составим перечень доступных для блюд модификаторов
        val modifiersForDish = getModifiersForDish(listOf(freeScheme), menuModifiers)
        // Modifiers from the free scheme are built once here and shared by all categories.
        return categories.map { it.toCategory(menuDishes, menuModifiers, modifiersForDish) }
    }

    /**
     * Заполнить категории перечнем блюд и модификаторов
     */
    internal fun MenuDTO.toCategories(menuDishes: List<MenuItemDTO>, menuModifiers: List<MenuItemDTO>, freeModifiers: List<Modifier>): List<Category> {
        // The caller passes modifiers it has already built, so nothing is recomputed. Category
        // order is kept.
        return categories.map { it.toCategory(menuDishes, menuModifiers, freeModifiers) }
    }
}
