/*
 * Flattens an OrderMenuDTO into MenuItems, with dishes first, flagged false, followed by
 * modificators, flagged true. A null DTO or null lists add nothing, so a null input yields an
 * empty list.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.entities.MenuItem

object OrderMenuMapperFromDTO {
    internal fun OrderMenuDTO?.toMenuItemList(): List<MenuItem> {
        val menuItemList = mutableListOf<MenuItem>()
        menuItemList.addAll(this?.dishes?.map {
            MenuItem(
                it.id, false, it.quantity, it.price
            )
        } ?: listOf())
        menuItemList.addAll(this?.modificators?.map {
            MenuItem(
                it.id, true, it.quantity, it.price
            )
        } ?: listOf())
        return menuItemList
    }
}
