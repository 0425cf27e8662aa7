/*
 * Converts a single RK7 order query result into an OrderDTO, or null when toOrderDTO yields none.
 * Each instance carries the menu dish list it was built with and passes it to OrderMapperFromRK7
 * on every call.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderMapperFromRK7
import ru.welrozo.rkmobwaiter5.entities.Dish

internal class GetOrderTransform(private val menudishes: List<Dish>)
    : (RK7QueryResultOrder) -> OrderDTO? {
    override fun invoke(it: RK7QueryResultOrder): OrderDTO? {
        return with(OrderMapperFromRK7) { it.toOrderDTO(menudishes) }
    }
}
