/*
 * Adapts a 22-argument function shape to the DishOrderEntity constructor, so the object can serve
 * as the row mapper that OrderDishByIdCursorMapper expects when T is DishOrderEntity. Arguments
 * are passed on in declared order with no conversion, so nullable values arrive in the entity as
 * null.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.DishOrderEntity

internal object DishOrderEntityMapper : (Long, Long, Long, String, Long, Int, String?, Boolean?, Long?, Long?, Long?, String?, Long?, Int, String, String, Double, Double, Boolean, Double, Long, String) -> DishOrderEntity
    {

    // Parameter order must match the constructor's positional order. Swapping two Long or two
    // Double parameters would still compile but would put values in the wrong fields.
    override fun invoke(id: Long, orderId: Long, dishId: Long, order_guid: String, guestNo: Long, seatNo: Int, note: String?, isPrinted: Boolean?, printerId: Long?, stationId: Long?, courseTaskId: Long?, courseTaskName: String?, priceListId: Long?, quantity: Int, status: String, open_name: String, price: Double, discountSum: Double, isDeleted: Boolean, fixweight: Double, recStamp: Long, kdsState: String): DishOrderEntity
        {
        return DishOrderEntity(
                id,
                orderId,
                dishId,
                order_guid,
                guestNo,
                seatNo,
                note,
                isPrinted,
                printerId,
                stationId,
                courseTaskId,
                courseTaskName,
                priceListId,
                quantity,
                status,
                open_name,
                price,
                discountSum,
                isDeleted,
                fixweight,
                recStamp,
                kdsState
                              )
        }

    }
