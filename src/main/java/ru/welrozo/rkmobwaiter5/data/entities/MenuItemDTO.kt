/*
 * Carries a menu item's id with its price and quantity.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class MenuItemDTO(
        val id : Long,
        val price : Double,
        val quantity : Double
)
