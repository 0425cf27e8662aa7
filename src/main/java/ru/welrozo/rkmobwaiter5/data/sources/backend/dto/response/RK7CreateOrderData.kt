/*
 * Holds the order data returned by the RK7 backend when an order is created, decoded with
 * kotlinx.serialization. Nested parts such as guests, table, station and sessions map to their own
 * RK7 types, while sums, flags and times stay as unparsed strings.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7CreateOrderData(
    var nonPersistentComment: String? = null,
    var seqNumber: String? = null,
    @SerialName("Waiter")
    var creator: RK7OrderCreator? = null,
    @SerialName("Guests")
    var guests: RK7OrderGuestList? = null,
    var orderSum: String? = null,
    var guid: String? = null,
    var crc32: String? = null,
    var paid: String? = null,
    var url: String? = null,
    var discountSum: String? = null,
    var openTime: String? = null,
    var cookMins: String? = null,
    @SerialName("OrderCategory")
    var orderCategory: RK7OrderCategory? = null,
    @SerialName("OrderType")
    var orderType: RK7OrderType? = null,
    var orderName: String? = null,
    var finished: String? = null,
    @SerialName("Bill")
    var bill: String? = null,
    var orderIdent: String? = null,
    var unpaidSum: String? = null,
    var persistentComment: String? = null,
    var version: String? = null,
    var visit: String? = null,
    @SerialName("Creator")
    var waiter: RK7OrderCreator? = null,
    var totalPieces: String? = null,
    @SerialName("GuestType")
    var guestType: RK7CreateOrderGuestType? = null,
    @SerialName("Station")
    var station: RK7OrderStation? = null,
    @SerialName("Table")
    var table: RK7OrderTable? = null,
    @SerialName("Session")
    var sessions: List<RK7OrderSession>? = null,
    val locked: String? = null,
    var kdsstate: String? = null,
    var reserve: String? = null,
    var duration: String? = null,
)
