/*
 * Holds one payment made on an order, with its amount stored as a Long.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class OrderPaymentDTO(
    val id: Long,
    val code: Long,
    val name: String,
    val guid: String,
    val amount: Long
)
