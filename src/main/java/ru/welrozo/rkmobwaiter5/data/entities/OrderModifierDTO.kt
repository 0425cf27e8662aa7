/*
 * Holds one modifier line; unlike OrderDishDTO, its price and amount are Long while count is a
 * Double.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class OrderModifierDTO(
    val id: Long,
    val name: String,
    val code: Long,
    val uni: Long,
    val line_guid: String,
    val state: Int,
    val guid: String,
    val price: Long,
    val amount: Long,
    val count: Double,
    val srcCount: Int,
    val openName: String
)
