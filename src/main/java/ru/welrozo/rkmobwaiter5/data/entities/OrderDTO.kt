/*
 * Holds one order's data, with its guests and sessions nested as lists of other DTOs; only
 * duration can be reassigned after construction.
 */
package ru.welrozo.rkmobwaiter5.data.entities

/**
 * The generated equals, hashCode and copy use every constructor property, including duration, so
 * reassigning duration changes equality and the hash code.
 */
data class OrderDTO (
    val id: Long,
    val guid: String,
    val visitId: Long,
    val name: String,
    val version: Int,
    val waiterId: Long,
    val orderSum: Long,
    val toPaySum: Long,
    val priceListSum: Long,
    val totalPieces: Long,
    val finished: Boolean,
    val bill: Boolean,
    val paid: Boolean,
    val createTime: String,
    val finishTime: String,
    val kdsStatus: String,
    val guests: List<GuestDTO>,
    val sessions: List<SessionDTO>,
    val tableId: Long,
    val orderType: Long,
    val guestType: Long,
    val tableCode: String,
    val locked: Boolean,
    val lockedByWaiterId: Long,
    val discountSum: Double,
    val persistentComment: String,
    val nonPersistentComment: String,
    val weightNeeded: Boolean,
    val reserve: Boolean,
    var duration: Long
    )
