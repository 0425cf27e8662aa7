/*
 * Serializable payment record for an order; a missing amount decodes as 0.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class OrderPayment(
    val id: Long,
    val code: Long,
    val name: String,
    val guid: String,
    val amount: Long = 0L,
    val isBasicCurrency: Boolean,
)
