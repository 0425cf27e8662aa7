/*
 * Converts an RK7 order-menu query result into an OrderMenuDTO through MenuMapperFromRK7's
 * toOrderMenu extension; its body is the same as GetOrderMenuTransform's.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrderMenu
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.MenuMapperFromRK7

internal object GetOrderMenuDishesTransform : (RK7QueryResultOrderMenu) -> OrderMenuDTO {
    override fun invoke(it: RK7QueryResultOrderMenu): OrderMenuDTO {
        return with(MenuMapperFromRK7) { it.toOrderMenu() }
    }
}
