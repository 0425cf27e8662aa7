/*
 * Immutable kotlinx-serializable record holding an order type's id, name and three Boolean flags.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class OrderType(val id: Long, val name: String, val changeable: Boolean, val isDefault: Boolean, val isNonSpecified: Boolean)
