package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Кассовая станция
 */
data class CashStationDTO(
    val ident: String,
    val itemIdent: String,
    val name: String,
    val code: Long,
)
