/*
 * Immutable serializable currency type record with an id, a name, a parent id and a numeric format
 * code.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class CurrencyType (
    val id: Long,
    val name: String,
    val parentId: Long,
    val currencyFormat: Long
)
