/*
 * Maps an RK7 menu-items query result to a DishListDTO by calling MenuMapperFromRK7's toDishList
 * extension inside a with block; the object holds no state.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.DishListDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetMenuItems
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.MenuMapperFromRK7

internal object GetMenuItemsTransform : (RK7QueryResultGetMenuItems) -> DishListDTO {
    override fun invoke(it: RK7QueryResultGetMenuItems): DishListDTO {
        return with(MenuMapperFromRK7) { it.toDishList() }
    }
}
