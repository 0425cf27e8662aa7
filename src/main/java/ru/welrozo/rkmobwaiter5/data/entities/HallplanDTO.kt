/*
 * Hall plan record; each instance gets its own new empty mutable tables list unless one is passed.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class HallplanDTO(
    val id: Long,
    val code: Long,
    val name: String,
    val tables: MutableList<TableDTO> = mutableListOf()
)
