/*
 * Converts a dish line of an order between DishOrderEntity and the OrderDish model. Reading needs
 * the caller to supply the menu Dish, the modifier lines already built and the discount, because
 * the entity stores only dish_id. Writing takes the row keys from parameters and stores neither
 * modifiers nor discount. Status is kept as the DishStatus constant name.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Discount
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import fenmemex.DishOrderEntity

/**
 * Маппер Entity <-> Model для блюда в заказе
 */
object DishOrderEntityMapper {

    /**
     * modiSchemeId is taken from the dish, not the entity. DishStatus.valueOf throws
     * IllegalArgumentException if status is not an exact constant name. A null discount is passed
     * through.
     */
    fun map2Model(
        entity: DishOrderEntity,
        dish: Dish,
        modifiers: List<OrderDish>,
        discount: Discount?
    ): OrderDish {
        return entity.run {
            OrderDish(
                id = id,
                modid = modid,
                modiSchemeId = dish.modiSchemeId,
                parentId = parent_id,
                dish = dish,
                status = DishStatus.valueOf(status),
                session_guid = session_guid,
                session_isDraft = session_isDraft,
                session_printTime = session_printTime,
                session_remindTime = session_remindTime,
                session_startService = session_startServiceTime,
                line_guid = line_guid,
                priority = priority,
                count = count,
                guestId = guest_id,
                price = price,
                discount = discount,
                openName = open_name,
                courseId = courseId,
                changesPrice = changesPrice,
                amount = amount,
                modifiers = modifiers,
                created = created,
                kdsState = kdsState
            )
        }
    }

    /**
     * Inside model.run the parameters id and modid shadow the model's own properties, so the row
     * gets the caller's values; parentId and orderGuid also come from the caller. A null dish is
     * stored as dish_id 0. changesPrice is stored as true only when it equals true, so null
     * becomes false.
     */
    fun map2Entity(model: OrderDish, id: Long, modid: Long, parentId: Long, orderGuid: String): DishOrderEntity {
        return model.run {
            DishOrderEntity(
                id = id,
                parent_id = parentId,
                modid = modid,
                order_guid = orderGuid,

                dish_id = dish?.id ?: 0,
                session_guid = session_guid,
                session_isDraft = session_isDraft,
                session_remindTime = session_remindTime,
                session_startServiceTime = session_startService,
                session_printTime = session_printTime,
                priority = priority,
                guest_id = guestId,
                line_guid = line_guid,
                status = status.name,

                amount = amount,
                count = count,

                courseId = courseId,
                changesPrice = changesPrice == true,
                price = price,

                open_name = openName,

                created = created,

                kdsState = kdsState
            )
        }
    }

}
