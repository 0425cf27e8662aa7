/*
 * Serializable record of one waiter message, its times and status.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class WaiterMessage(
    val id: Long,
    val text: String,
    val createTime: Long,
    val expireTime: Long,
    val status: Int
)
