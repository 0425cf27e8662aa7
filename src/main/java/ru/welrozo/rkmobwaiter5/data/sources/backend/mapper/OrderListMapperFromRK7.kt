/*
 * Flattens an RK7 order-list result into OrderDTOs, mapping each visit's orders with that visit's
 * id and guest list; a null visit list, order list or guest list gives empty output instead of
 * failing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetOrderList

object OrderListMapperFromRK7 {

    internal fun RK7QueryResultGetOrderList.toOrderList(): List<OrderDTO> {
        val list = mutableListOf<OrderDTO>()
        this.visits?.forEach {
            list.addAll(
                it.orders?.list?.map { item ->
                    item.toOrderDTO(it.visitID, it.guests?.list ?: emptyList())
                } ?: emptyList()
            )
        }
        return list
    }

}
