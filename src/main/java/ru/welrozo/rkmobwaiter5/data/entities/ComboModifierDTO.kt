/*
 * Carries a combo modifier's id, code and name, none of them nullable.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class ComboModifierDTO(
    val id: Long,
    val code: Long,
    val name: String,
)
