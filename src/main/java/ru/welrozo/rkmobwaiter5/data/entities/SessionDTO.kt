/*
 * Immutable snapshot of an order session with its dishes, discounts, prechequed seats and
 * payments; only payments can be null, while the timestamps remain unparsed nullable strings.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class SessionDTO(
    val id: Long,
    val guid: String,
    val state: Int,
    val bill: Boolean,
    val isDraft: Boolean,
    val startService: String?,
    val remindTime: String?,
    val printTime: String?,
    val printed: Int,
    val cookMins: Int,
    val dishes: List<OrderDishDTO>,
    val discounts: List<DiscountDTO>,
    val prechequedSeats: List<Int>,
    val payments: List<PaymentDTO>?
)
