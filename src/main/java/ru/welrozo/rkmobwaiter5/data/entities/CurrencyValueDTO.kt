package ru.welrozo.rkmobwaiter5.data.entities

// значения
data class CurrencyValueDTO(
        val id: Long,
        val parentId: Long,
        val name: String,
        val altName: String,
        val code: Long,
        val backgroundColor: Long,
        val textColor: Long
)
