package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Оповещение официанту, пришедшее с сервера; times are Unix seconds.
 */
data class WaiterMessageDTO(
    val id: Long,
    val text: String,
    val createTime: Long,
    val expireTime: Long,
    val messageType: String,
)
