/*
 * Immutable record of an order type; data class equality compares all five fields.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class OrderTypeDTO(
    val id: Long,
    val code: Long,
    val name: String,
    val changeable: Boolean,
    val preset: Int
)
