package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Группа кассы
 */
data class CashGroupDTO(
    val id: Long,
    val code: Long,
    val name: String,
)
