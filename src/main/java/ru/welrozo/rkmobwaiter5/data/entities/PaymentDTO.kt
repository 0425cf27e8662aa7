/*
 * Immutable payment record of ten fields, with Long amount and basicSum and Int state and seat.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class PaymentDTO(
    val id: Long,
    val code: Long,
    val name: String,
    val uni: Long,
    val guid: String,
    val line_guid: String,
    val state: Int,
    val amount: Long,
    val basicSum: Long,
    val seat: Int
)
