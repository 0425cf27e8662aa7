/*
 * Immutable trade group value whose data-class equality compares id, code and name.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class TradeGroupDTO(
    val id: Long,
    val code: Int,
    val name: String,
)
