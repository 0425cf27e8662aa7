/*
 * Converts one RK7 order-list item and its guest items into DTOs. Numeric strings are parsed
 * leniently, so a null or unparseable value falls back to a fixed default rather than throwing.
 * locked compares the parsed integer with 1, so "01" also counts as locked, while the other flags
 * need the exact text "1". Guests are mapped one by one through toGuest.
 */
@file:JvmName("OrderListMapperFromRK7Kt")

package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import com.soywiz.klock.DateFormat
import com.soywiz.klock.parseUtc

import ru.welrozo.rkmobwaiter5.data.entities.GuestDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7OrderListGuestItem
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7OrderListItem

/**
 * waiterId is read from waiterCode. Flags are true only for "1". guestType and
 * lockedByWaiterId default to -1, not 0. Discount, comments, sessions and kdsStatus are always
 * empty.
 */
internal fun RK7OrderListItem.toOrderDTO(visitId: String?, guests: List<RK7OrderListGuestItem>): OrderDTO =
    OrderDTO(
        id = orderID?.toLongOrNull() ?: 0L,
        guid = guid ?: "",
        visitId = visitId?.toLongOrNull() ?: 0L,
        name = orderName ?: "unknown",
        version = version?.toIntOrNull() ?: 0,
        waiterId = waiterCode?.toLongOrNull() ?: 0L,
        orderSum = orderSum?.toLongOrNull() ?: 0L,
        toPaySum = toPaySum?.toLongOrNull() ?: 0L,
        priceListSum = priceListSum?.toLongOrNull() ?: 0L,
        totalPieces = totalPieces?.toLongOrNull() ?: 0L,
        finished = (finished ?: "0") == "1",
        bill = (bill ?: "0") == "1",
        paid = (paid ?: "0") == "1",
        createTime = createTime ?: "",
        finishTime = finishTime ?: "",
        kdsStatus = "",
        guests = guests.map { it.toGuest() },
        sessions = listOf(),
        tableId = tableID?.toLongOrNull() ?: 0,
        orderType = orderTypeID?.toLongOrNull() ?: 0,
        guestType = guestTypeID?.toLongOrNull() ?: -1,
        tableCode = tableCode ?: "",
        locked = locked?.toIntOrNull() == 1,
        lockedByWaiterId = lockedByWaiterId?.toLongOrNull() ?: -1L,
        discountSum = 0.0,
        persistentComment = "",
        nonPersistentComment = "",
        weightNeeded = (weightNeeded ?: "0") == "1",
        reserve = (reserve?.toIntOrNull() ?: 0) == 1,
        // duration arrives as a date-time counted from 1899-12-30; converted to seconds
        duration = duration?.let {
            val format = DateFormat.Companion("yyyy-MM-ddTHH:mm:ss")
            // Both parses use the same pattern, so "1899-12-30T01:30:00" gives start minus end =
            // 5400 seconds.
            val start = format.parseUtc(it).unixMillisLong / 1000
            val end = format.parseUtc("1899-12-30T00:00:00").unixMillisLong / 1000
            start - end
        } ?: 0,
    )

/**
 * A null guest label becomes "unknown".
 */
internal fun RK7OrderListGuestItem.toGuest(): GuestDTO =
    GuestDTO(
        label = guestLabel ?: "unknown"
    )
