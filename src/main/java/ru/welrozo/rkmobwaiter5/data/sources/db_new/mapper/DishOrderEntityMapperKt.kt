/*
 * Rebuilds an OrderDish from its DishOrderEntity row, its menu Dish, the modifier rows of that
 * line and an optional discount, then hands the result to DishOrderEntityMapper.map2Model. First
 * the dishes of every modifier group on the menu dish are flattened into one candidate list. Each
 * modifier row is then matched by modifier_id against that list. If the list is empty, the row
 * becomes a placeholder line instead.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Discount
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.toOrderDish
import fenmemex.DishModifiersOrderEntity
import fenmemex.DishOrderEntity

/**
 * Объект для маппирования модели и entity line_items
 */

fun DishOrderEntity.toModel(orderDish: Dish,
                            modifierEntities: List<DishModifiersOrderEntity>,
                            orderDishDiscount: Discount?): OrderDish {
    //Преобразуем все модификаторы в блюде в список
    val _modifiers = mutableListOf<Dish>()
    // A null modifiers list leaves the candidates empty, which sends every row to the placeholder
    // branch.
    orderDish.modifiers?.forEach {
        _modifiers.addAll(it.dishes)
    }

    //Сформируем список модификаторов
    var modifiers = mutableListOf<OrderDish>()
    modifierEntities.forEach {
        // The test is on the whole candidate list, not on the match, so a row whose modifier_id
        // none of the candidates has adds nothing. Example: with candidates 5, 7 and 9, a row with
        // modifier_id 7 and count 2 adds one line built from dish 7 with count 2. A row with
        // modifier_id 8 adds none.
        if(_modifiers.size == 0) {
            //Заглушка на случай, если не получили варианты модификаторов и не сможем их сопоставить,
            //создаем модификатор
            modifiers.add(
                OrderDish(
                    id = it.modifier_id,
                    modid = it.mod_id,
                    modiSchemeId = orderDish.modiSchemeId,
                    parentId = orderDish.id,
                    dish = null,
                    modifiers = mutableListOf(),

                    status = DishStatus.DRAFT,
                    session_guid = null,
                    session_isDraft = null,
                    session_remindTime = null,
                    session_startService = null,
                    session_printTime = null,
                    line_guid = null,
                    priority = 0,
                    count = it.count,
                    guestId = guest_id,
                    price = it.price,

                    discount = null,
                    openName = it.open_name,
                    courseId = -1,
                    changesPrice = it.changesPrice,
                    kdsState = kdsState
                )
            )
        }
        else {
            // Every candidate with that id adds a line, so a dish listed in two groups yields two
            // entries; each takes the parent's status and guest_id.
            modifiers.addAll(
                _modifiers
                .filter { dish -> dish.id == it.modifier_id }
                .map { dish ->
                    dish.toOrderDish(
                        mutableListOf(),
                        it.count,
                        DishStatus.valueOf(status),
                        guest_id,
                        it.open_name,
                        -1,
                        null,
                        it.changesPrice
                    )
                }
            )
        }
    }

    return DishOrderEntityMapper.map2Model(this, orderDish, modifiers, orderDishDiscount)
}

fun OrderDish.toEntity(id: Long, modid: Long, parentId: Long, orderGuid: String): DishOrderEntity{
    return DishOrderEntityMapper.map2Entity(this, id, modid, parentId, orderGuid)
}
