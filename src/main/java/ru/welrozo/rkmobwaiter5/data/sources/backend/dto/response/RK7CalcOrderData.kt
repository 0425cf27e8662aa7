/*
 * Holds order data that kotlinx.serialization decodes from a backend response. Every property is
 * nullable and defaults to null, so a key missing from the payload leaves that property null
 * instead of failing the decode.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7CalcOrderData(
    var nonPersistentComment: String? = null,
    var seqNumber: String? = null,

    @SerialName("Waiter")
    var creator: RK7OrderCreator? = null,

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

    var reserve: String? = null,
    var duration: String? = null,
)
