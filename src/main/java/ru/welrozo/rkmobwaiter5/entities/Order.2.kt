package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Only the fields with defaults may be missing when decoding; absent other fields make decoding
 * fail. OrderStatus, Receipt, Guest, OrderDish and Table need serializers too.
 */
@Serializable
data class Order (
    var id: Long,
    val guid: String,
    var visitId: Long,
    val name: String? = null,
    val waiterId: Long,
    val status: OrderStatus,
    val kdsStatus: String,
    val receipt: Receipt? = null,
    val createTime: Long,
    var updateTime: Long? = null,
    val finishTime: Long? = null,
    var clients: List<Guest>,
    val dishCount: Int,
    val dishes: List<OrderDish>,
    val table: Table,
    var amount: Double,
    val discount: Double,
    val comment: String,
    val locked: Boolean,
    val guestCount: Long,
    var lockGuid: String? = null,
    val waitingToSend: Boolean,
    val orderType: Long,
    val guestType: Long,
    var orderSum: Long,
    var toPaySum: Long,
    val weightNeeded: Boolean,
    val bill: Boolean,
    val paid: Boolean,
    val duration: Long,
    val reserve: Boolean
)
