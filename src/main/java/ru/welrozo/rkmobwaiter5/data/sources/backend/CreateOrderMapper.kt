/*
 * Builds an order DTO from an order query result through OrderMapperFromRK7. It passes along the
 * menu dish list given at construction.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderMapperFromRK7
import ru.welrozo.rkmobwaiter5.entities.Dish

internal class CreateOrderMapper(private val menuDishes: List<Dish>): (RK7QueryResultOrder) -> OrderDTO {
    override fun invoke(rk7QueryResultOrder: RK7QueryResultOrder): OrderDTO {
        // If toOrderDTO yields null, `!!` throws a NullPointerException, so a returned OrderDTO is
        // never null.
        return with(OrderMapperFromRK7) { rk7QueryResultOrder.toOrderDTO(menuDishes) }!!
    }
}
