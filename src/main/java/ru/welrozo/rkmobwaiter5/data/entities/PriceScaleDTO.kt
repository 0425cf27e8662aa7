/*
 * Immutable record of a price scale's Long id, Int code and name.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class PriceScaleDTO(
    val id: Long,
    val code: Int,
    val name: String
)
