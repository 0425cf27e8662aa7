package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Объект скидки
 */
@Serializable
data class Discount(
    val id:Long,
    val name:String,
    val amount:Double,
)
