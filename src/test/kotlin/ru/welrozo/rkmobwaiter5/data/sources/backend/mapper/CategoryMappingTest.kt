/*
 * Builds a MenuDTO with one category, two dishes, one scheme detail and four modifiers. It maps
 * that menu through CategoryMapperFromDTO.toCategories together with a dish price list and a
 * modifier price list. The test then checks one dish's price, quantity, scheme, price mode and
 * modifier groups. A second dish, with sale object type 2 and no scheme, checks what a dish
 * without scheme modifiers and without a price entry receives.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import org.junit.Assert.assertEquals
import org.junit.Test
import ru.welrozo.rkmobwaiter5.data.entities.CategoryDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishDTO
import ru.welrozo.rkmobwaiter5.data.entities.GroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuItemDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeDetailDTO
import ru.welrozo.rkmobwaiter5.entities.CategoryType
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.entities.ModifierType

/** The stored menu (DTOs) to the Category, Dish and Modifier entities the screens get. */
class CategoryMappingTest {
    /**
     * Only id, scheme, sale object type and price mode vary here; the fixed 250 and 3 come back
     * below as portionWeight and precisionQuantity.
     */
    private fun dish(id: Long, schemeId: Long, saleObjectType: Int = 0, priceMode: Int = 0) = DishDTO(
        id, "d$id", id, true, 0, 0, schemeId, 1, 0, saleObjectType, false, false, 0, 0, -1, 250, "g", 3, priceMode, -1,
    )

    /**
     * Each GroupDTO is one modifier inside group groupId; common marks it as a free modifier, and
     * a non-zero dishId links it to a dish.
     */
    private fun group(id: Long, groupId: Long, mainParent: Long, common: Boolean = false, dishId: Long = 0) = GroupDTO(
        id = id, itemIdent = id, groupId = groupId, groupName = "g$mainParent", mainParentIdent = mainParent,
        shortName = "", replaceName = "", parent = "", sourceIdent = "", code = id, weight = "", name = "m$id",
        dishId = dishId, textColor = 0, backgroundColor = 0, maxOneDish = 1, tradegroup = -1,
        commonModifier = common, inputName = false,
    )

    @Test
    fun dishesGetTheirSchemeModifiersAndFreeModifiersOnlyForGroupsTheyLack() {
        val scheme = SchemeDetailDTO(1, 10, 4, true, true, 2, 1, 0, 0, false, true)
        // Modifiers 200 and 201 fill scheme group 10. Modifier 300 is free under main parent 20,
        // and 400 is free under main parent 10, which is the group the dish already has through
        // its scheme.
        val menu = MenuDTO(
            dishes = mutableListOf(dish(100, 4, priceMode = 2), dish(101, 0, saleObjectType = 2)),
            categories = mutableListOf(CategoryDTO(1, 0, 1, "Hot", 0, 0, -1)),
            schemedetails = mutableListOf(scheme),
            groups = mutableListOf(
                group(200, 10, 10), group(201, 10, 10, dishId = 55),
                group(300, 20, 20, common = true), group(400, 30, 10, common = true),
            ),
            dishClassifGroups = mutableListOf(),
        )

        val category = with(CategoryMapperFromDTO) {
            // Dish 100 gets price 150 and quantity 5 from the first list. Modifier 200 gets price
            // 7, while 201, which is missing from the second list, ends at 0.0.
            menu.toCategories(listOf(MenuItemDTO(100, 150.0, 5.0)), listOf(MenuItemDTO(200, 7.0, -1.0)))
        }.single()

        assertEquals(CategoryType.GROUP, category.type)
        // Destructuring takes the first two dishes in menu order: 100, then 101.
        val (main, variant) = category.dishes
        assertEquals(listOf(150.0, 5.0), listOf(main.price, main.quantity))
        assertEquals(4L, main.modiSchemeId)
        assertEquals(DishPriceMode.PORTION_BY_WEIGHT, main.priceMode)
        assertEquals(250L, main.portionWeight)
        assertEquals(3, main.precisionQuantity)
        // the dish's own group 10 stands; the free group 10 (modifier 400) does not join it
        val byGroup = main.modifiers.associateBy { it.dtlModiGroup }
        assertEquals(setOf(10L, 20L), byGroup.keys)
        val own = byGroup.getValue(10L)
        assertEquals(listOf(ModifierType.OBLIGATORY, 1, 2), listOf(own.type, own.dtlDownLimit, own.dtlUpLimit))
        // a group that is a dish takes the dish's id; its own id stays as modifierId
        assertEquals(listOf(200L, 55L), own.dishes.map { it.id })
        assertEquals(listOf(200L, 201L), own.dishes.map { it.modifierId })
        assertEquals(listOf(7.0, 0.0), own.dishes.map { it.price })
        val free = byGroup.getValue(20L)
        assertEquals(listOf(ModifierType.OPTIONAL, 0), listOf(free.type, free.dtlDownLimit))
        assertEquals(listOf(300L), free.dishes.map { it.id })
        // a modification (sale object type 2) gets no free modifiers; missing from the menu it costs 0
        assertEquals(emptyList<Any>(), variant.modifiers)
        assertEquals(0.0, variant.price, 0.0)
    }
}
