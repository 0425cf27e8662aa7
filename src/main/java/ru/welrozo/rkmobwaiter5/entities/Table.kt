/*
 * Serializable record of a table: id, name, code, type, seat count, left and top offsets, and
 * visibility flag.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class Table(
    val id: Long,
    val name: String,
    val code: Long,
    val type: TableType,
    val seats: Int,
    val left: Double,
    val top: Double,
    val isVisible: Boolean,
)
