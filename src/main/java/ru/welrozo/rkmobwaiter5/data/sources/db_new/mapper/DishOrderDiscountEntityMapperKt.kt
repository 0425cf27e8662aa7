/*
 * Extension wrappers over DishOrderDiscountEntityMapper; toEntity needs the order guid and order
 * dish id that Discount does not hold.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Discount
import fenmemex.DishOrderDiscountEntity

fun DishOrderDiscountEntity.toModel(): Discount {
    return DishOrderDiscountEntityMapper.map2Model(this)
}

fun Discount.toEntity(orderGuid: String, orderDishId: Long): DishOrderDiscountEntity {
    return DishOrderDiscountEntityMapper.map2Entity(this, orderGuid, orderDishId)
}
