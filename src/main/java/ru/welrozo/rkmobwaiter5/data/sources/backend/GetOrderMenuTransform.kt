/*
 * Maps an RK7 order-menu query result to an OrderMenuDTO by calling MenuMapperFromRK7's
 * toOrderMenu extension inside a with block; the object holds no state.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrderMenu
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.MenuMapperFromRK7

internal object GetOrderMenuTransform : (RK7QueryResultOrderMenu) -> OrderMenuDTO {
    override fun invoke(it: RK7QueryResultOrderMenu): OrderMenuDTO {
        return with(MenuMapperFromRK7) { it.toOrderMenu() }
    }
}
