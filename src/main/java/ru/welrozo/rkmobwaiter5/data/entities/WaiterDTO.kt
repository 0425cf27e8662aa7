/*
 * Immutable waiter value whose data-class equality compares id, code and name.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class WaiterDTO(
    val id: Long,
    val code: Long,
    val name: String,
)
