/*
 * Turns an RK7 multi-query order result into a list of OrderDTO through OrderMapperFromRK7's
 * toOrderList. It is a class, not an object, because each instance keeps the menu dish list it was
 * built with and passes it to every conversion.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderMapperFromRK7
import ru.welrozo.rkmobwaiter5.entities.Dish

internal class GetFullOrderListTransform(private val menudishes: List<Dish>)
    : (RK7MultiQueryResultOrder) -> List<OrderDTO> {
    override fun invoke(it: RK7MultiQueryResultOrder): List<OrderDTO> {
        return with(OrderMapperFromRK7) { it.toOrderList(menudishes) }
    }
}
