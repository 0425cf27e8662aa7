/*
 * kotlinx.serialization can encode and decode this per-dish record; only name may be null.
 */
package ru.welrozo.rkmobwaiter5.data.entities

import kotlinx.serialization.Serializable

@Serializable
data class DishRest (
    val id: Long,
    val code: Long,
    val quantity: Int,
    val prohibited: Int,
    val name: String?
)
