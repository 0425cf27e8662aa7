package ru.welrozo.rkmobwaiter5.data.entities

// типы
data class CurrencyTypeDTO(
        val id: Long,
        val parentId: Long,
        val name: String,
        val altName: String,
        val code: Long,
        val currencyFormat: Long,
        val backgroundColor: Long,
        val textColor: Long
)
