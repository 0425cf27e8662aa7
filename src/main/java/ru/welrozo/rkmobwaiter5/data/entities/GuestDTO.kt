package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Гость заказа, пришедший с сервера: only his label.
 */
data class GuestDTO(
    val label: String,
)
