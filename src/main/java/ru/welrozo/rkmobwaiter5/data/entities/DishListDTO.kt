/*
 * Pairs a dish list with a version number; filterByTradeGroupAndStopList narrows dishList.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class DishListDTO(
    val version : Long,
    val dishList : List<DishDTO>
)
