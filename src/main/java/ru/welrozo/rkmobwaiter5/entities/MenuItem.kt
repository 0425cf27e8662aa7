/*
 * Serializable menu entry whose modifier flag and price can change after creation, unlike id and
 * quantity.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class MenuItem(
    val id: Long,
    var isModifier: Boolean,
    val quantity: Double,
    var price: Double
)
