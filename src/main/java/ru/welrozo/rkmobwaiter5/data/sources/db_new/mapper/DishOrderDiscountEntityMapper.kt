/*
 * Maps a discount between DishOrderDiscountEntity and Discount, carrying discount_id, name and
 * amount.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Discount
import fenmemex.DishOrderDiscountEntity

/**
 * Object mapper между моделью и entity скидки
 *
 */
object DishOrderDiscountEntityMapper {

    /**
     * order_guid and orderdish_id are dropped, so the model alone does not show which order line
     * it belongs to.
     */
    fun map2Model(entity: DishOrderDiscountEntity): Discount {
        return entity.run {
            Discount(
                id = discount_id,
                name = name,
                amount = amount
            )
        }
    }

    /**
     * The caller supplies the two link keys the model lacks.
     */
    fun map2Entity(model: Discount, orderGuid: String, orderDishId: Long): DishOrderDiscountEntity {
        return model.run {
            DishOrderDiscountEntity(
                discount_id = id,
                name = name,
                amount = amount,
                order_guid = orderGuid,
                orderdish_id = orderDishId,
            )
        }
    }

}
