/*
 * Maps an RK7 order-list query result to a list of OrderDTO through OrderListMapperFromRK7's
 * toOrderList, which, unlike the full-order transform, takes no menu dishes.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetOrderList
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderListMapperFromRK7

internal object GetOrderListTransform : (RK7QueryResultGetOrderList) -> List<OrderDTO> {
    override fun invoke(it: RK7QueryResultGetOrderList): List<OrderDTO> {
        return with(OrderListMapperFromRK7) { it.toOrderList() }
    }
}
