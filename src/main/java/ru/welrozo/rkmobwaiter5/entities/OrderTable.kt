/*
 * Serializable bundle pairing one Table with lists of Order and Guest values.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class OrderTable(
    val table: Table,
    val orders: List<Order>,
    val guests: List<Guest>,
)
