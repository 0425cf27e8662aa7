package ru.welrozo.rkmobwaiter5.entities

/**
 * лицензия
 * [id] Идентификатор лицензии
 * [expirationDate] Дата окончания срока действия лицензии
 * [quantity] Количество на которое куплена лицензия
 */
data class License(
    val id: String,
    val expirationDate: Long,
    val quantity: Double
)
