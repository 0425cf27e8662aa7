package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One order of the order list. Keys are the attribute names as they stand; ExternalID is always
 * read as a list.
 */
@Serializable
data class RK7OrderListItem(
    @SerialName("orderID") var orderID: String? = null,
    @SerialName("guid") var guid: String? = null,
    @SerialName("orderName") var orderName: String? = null,
    @SerialName("version") var version: String? = null,
    @SerialName("waiterCode") var waiterCode: String? = null,
    @SerialName("orderSum") var orderSum: String? = null,
    @SerialName("toPaySum") var toPaySum: String? = null,
    @SerialName("priceListSum") var priceListSum: String? = null,
    @SerialName("totalPieces") var totalPieces: String? = null,
    @SerialName("finished") var finished: String? = null,
    @SerialName("bill") var bill: String? = null,
    @SerialName("paid") var paid: String? = null,
    @SerialName("createTime") var createTime: String? = null,
    @SerialName("finishTime") var finishTime: String? = null,
    @SerialName("tableID") var tableID: String? = null,
    @SerialName("orderTypeID") var orderTypeID: String? = null,
    @SerialName("guestTypeID") var guestTypeID: String? = null,
    @SerialName("tableCode") var tableCode: String? = null,
    @SerialName("locked") var locked: String? = null,
    @SerialName("lockedByWaiterId") var lockedByWaiterId: String? = null,
    @SerialName("weightNeeded") var weightNeeded: String? = null,
    @SerialName("reserve") var reserve: String? = null,
    @SerialName("duration") var duration: String? = null,
    @SerialName("ExternalID") var externalID: List<RK7OrderListExternalID>? = null
)
