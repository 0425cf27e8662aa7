/*
 * Builds business Category, Dish and Modifier objects from menu DTOs. Categories convert their
 * dishes through toDish. Each dish gets modifiers from its own scheme details, plus free-scheme
 * modifiers unless its saleObjectType is 2. getModifiersForDish folds scheme groups into one
 * Modifier per mainParentIdent, and each Modifier holds modifier dishes priced from the menu
 * modifier list. The six-argument toDish first links scheme details, groups and group dishes into
 * the DTO in place, so that linking must happen before the three-argument toDish reads
 * schemedetails.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.MenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuItemDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Modifier
import kotlin.random.Random
import ru.welrozo.rkmobwaiter5.data.entities.CategoryDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishDTO
import ru.welrozo.rkmobwaiter5.data.entities.GroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeDetailDTO
import ru.welrozo.rkmobwaiter5.entities.CategoryType
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.entities.ModifierType

// Mapper из DTO, полученный с backend-сервера, в бизнес-классы категорий блюд
internal object CategoryMapperFromDTO {
    /**
     * Сформировать список категорий с доступными блюдами и модификаторами из меню заказа
     */
    internal fun MenuDTO.toCategories(orderMenu: OrderMenuDTO?): List<Category> {
        // Составим перечень доступных для блюд модификаторов
        val modifiersForDish = getModifiersForDish(listOf(freeScheme), orderMenu?.modificators)
        // With a null orderMenu, both lists passed on are null, so every dish and every modifier
        // dish is priced 0.0 and dish quantities are 0.0.
        return categories.map { it.toCategory(orderMenu?.dishes, orderMenu?.modificators, modifiersForDish) }
    }

    /**
     * Заполнить категории перечнем блюд и модификаторов
     */
    internal fun MenuDTO.toCategories(menuDishes: List<MenuItemDTO>, menuModifiers: List<MenuItemDTO>): List<Category> {
        // Составим перечень доступных для блюд модификаторов
        val modifiersForDish = getModifiersForDish(listOf(freeScheme), menuModifiers)
        return categories.map { it.toCategory(menuDishes, menuModifiers, modifiersForDish) }
    }

    /**
     * Заполнить категории перечнем блюд и модификаторов
     */
    internal fun MenuDTO.toCategories(menuDishes: List<MenuItemDTO>, menuModifiers: List<MenuItemDTO>, freeModifiers: List<Modifier>): List<Category> {
        // The caller's free modifiers are used as given, and freeScheme is not read here.
        return categories.map { it.toCategory(menuDishes, menuModifiers, freeModifiers) }
    }
}

/**
 * Every dish in the category gets the same free modifiers. The category type is always GROUP.
 */
internal fun CategoryDTO.toCategory(menuDishes: List<MenuItemDTO>?, menuModifiers: List<MenuItemDTO>?, freeModifiers : List<Modifier>): Category {
    return Category(
        id = id,
        parentId = parentId,
        code = code,
        name = name,
        dishes = dishes.map { it.toDish(menuDishes, menuModifiers, freeModifiers) } as MutableList<Dish>,
        type = CategoryType.GROUP,
    )
}

/**
 * This mutates the DTO. It appends the caller's scheme details whose id equals schemeId, adds
 * matching groups to each detail and resolves each group's dish, then delegates to the
 * three-argument toDish. Each call appends the matching details again.
 */
internal fun DishDTO.toDish( menuDishes: List<MenuItemDTO>?,
                             menuModifiers: List<MenuItemDTO>?,
                             dishes: List<DishDTO>,
                             schemedetails: List<SchemeDetailDTO>?,
                             groups: List<GroupDTO>?,
                             freeScheme : SchemeDetailDTO
): Dish {
    val schemes : List<SchemeDetailDTO> = listOf(freeScheme)

    // Free modifiers come from freeScheme alone, so the dish's own scheme does not affect them.
    val freeModifiers = getModifiersForDish(schemes, menuModifiers)

    (schemedetails?.filter{it.id == schemeId} ?: emptyList()).let {
        this.schemedetails.addAll(it)
    }

    this.schemedetails.forEach{ scheme ->
        (groups?.filter{it.groupId == scheme.groupId} ?: emptyList()).let {
            // Groups already present in the scheme, by equals, are skipped.
            scheme.groups.addAll(it.filter { g -> g !in scheme.groups })
        }

        // A group whose dishId matches no dish in the list gets a null dish.
        scheme.groups.forEach{ group ->
            group.dish = dishes.find { it.id == group.dishId }
        }

    }
    return toDish(menuDishes, menuModifiers, freeModifiers)
}

internal fun DishDTO.toDish(menuDishes: List<MenuItemDTO>?, menuModifiers: List<MenuItemDTO>?, freeModifiers : List<Modifier>): Dish {
    // Price and quantity come from the menu item with the same id. With no match, both are 0.0.
    val menuDTO = menuDishes?.find { id == it.id }
    val internalMod : MutableList<Modifier> = mutableListOf()
    // The dish's own scheme modifiers are added first, so they take precedence over free modifiers
    // of the same group.
    internalMod.addAll(getModifiersForDish(schemedetails, menuModifiers))
    val isModificated = (saleObjectType == 2)  //– если модификация не может выбираться сама по себе

    // Example: a free modifier with dtlModiGroup 7 is skipped when the dish's schemes already
    // yield group 7. A dish with saleObjectType 2 gets no free modifiers at all.
    if(!isModificated) {
        freeModifiers.forEach {
            if (internalMod.find { it1 -> it1.dtlModiGroup == it.dtlModiGroup } == null) {
                internalMod.add(it)
            }
        }
    }
        // modifierId and modgroupId stay 0 for regular dishes, while modifier dishes built in
        // getModifiersForDish carry a group id and its mainParentIdent.
        return Dish(
            id = id,
            modiSchemeId = schemeId,
            modifierId = 0,
            modgroupId = 0,
            categoryId = categoryId,
            name = name,
            code = code,
            price = menuDTO?.price ?: 0.0,
            priceMode = priceMode.toDishPriceMode(),
            portionWeight = portionWeight,
            portionName = portionName,
            precisionQuantity = precisionQuantity,
            imageURL = null,
            modifiers = internalMod,
            quantity = menuDTO?.quantity ?: 0.0,
        )
}

/**
 * Walks every group of every scheme in order. The first group seen for a mainParentIdent creates
 * the Modifier, and that group's scheme fixes its name, type and limits. Later groups with the
 * same key only add modifier dishes.
 */
fun getModifiersForDish(
    schemes: List<SchemeDetailDTO>,
    menuModifiers: List<MenuItemDTO>?
): MutableList<Modifier> {
    var modifier: Modifier
    val listModifiersGroup = hashMapOf<Long, Modifier>()

    //Группируем полученные группы модиф. в моды
    schemes.forEach { scheme ->

        scheme.groups.forEach { group ->

            if (!listModifiersGroup.containsKey(group.mainParentIdent)) {
                // The id is a random non-negative Long below the bound, so the same input yields
                // different Modifier ids on each call. A down limit makes the modifier OBLIGATORY,
                // and a disabled limit is stored as 0.
                modifier = Modifier(
                    id = Random.nextLong(1099511627776L),
                    mdIdent = group.id,
                    dtlModiGroup = group.mainParentIdent,
                    grName = group.groupName,
                    dishes = arrayListOf(),
                    type = if (scheme.useDownLimit) ModifierType.OBLIGATORY else ModifierType.OPTIONAL,
                    dtlDownLimit = if (scheme.useDownLimit) scheme.downLimit else 0,
                    dtlUpLimit = if (scheme.useUpLimit) scheme.upLimit else 0,
                    dtlUseUpLimit = scheme.useUpLimit,
                    dtlUseDownLimit = scheme.useDownLimit,
                    dtlDefaultModifier = scheme.defaultModifier,
                    dtlReplaceDefModifier = scheme.replaceDefModifier,
                    dtlChangesPrice = scheme.changesPrice
                )
                listModifiersGroup[group.mainParentIdent] = modifier
            }


            // A group whose id is already some dish's modifierId under this key is skipped, so
            // each group id appears once per mainParentIdent.
            listModifiersGroup[group.mainParentIdent]?.dishes?.find { it.modifierId == group.id }
                ?: run {
                    // The dish id is the group's dishId, or the group id when dishId is 0.
                    // modgroupId repeats the mainParentIdent key, and the map entry created above
                    // keeps the non-null assertion from failing.
                    listModifiersGroup[group.mainParentIdent]?.dishes?.add(
                        Dish(
                            id = if(group.dishId == 0L) group.id else group.dishId,
                            modiSchemeId = scheme.schemeId,
                            modifiers = emptyList(),
                            name = group.name,
                            code = group.code,
                            price= menuModifiers?.find { group.id == it.id }?.price ?: 0.0,
                            portionName = "",
                            portionWeight = 0,
                            precisionQuantity = 0,
                            imageURL = null,
                            quantity = 0.0,
                            isCommonModifier = group.commonModifier,
                            isFreeName = group.inputName,
                            modifierId = group.id,  //Используется в случае, если группа для моды есть блюдо
                            modgroupId = listModifiersGroup[group.mainParentIdent]?.dtlModiGroup!!,
                            priceMode = DishPriceMode.UNIT,
                            mdMaxOneDish = group.maxOneDish
                        )
                    )
                }


        }

    }
    // Order follows HashMap iteration, not the order of schemes or groups.
    return listModifiersGroup.values.toMutableList()

}

/**
 * Codes 1, 2 and 3 select the portion and liquid modes. Any other value, including 0 and
 * negatives, gives UNIT.
 */
fun Int.toDishPriceMode () : DishPriceMode {
    return when (this) {
        1 -> DishPriceMode.PORTION_BY_UNIT
        2 -> DishPriceMode.PORTION_BY_WEIGHT
        3 -> DishPriceMode.LIQUID
        else -> DishPriceMode.UNIT
    }
}
