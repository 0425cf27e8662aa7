/*
 * Holds one order session decoded from a backend response with kotlinx.serialization: its status
 * strings, author and creator, station, price and trade settings, and its dish, combo, discount
 * and payment lists.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7OrderSession (
    var state: String? = null,
    var startService: String? = null,
    var remindTime: String? = null,
    var printTime: String? = null,
    @SerialName("Author") var author: RK7OrderCreator? = null,
    @SerialName("Course") var course: RK7OrderCourse? = null,
    var isDraft: String? = null,
    var cookMins: String? = null,
    @SerialName("PrintCheck") var printCheckList: List<RK7SessionPrintCheck>? = null,
    @SerialName("sessionId") var sessionID: String? = null,
    @SerialName("line_guid") var lineGUID: String? = null,
    @SerialName("Creator") var creator: RK7OrderCreator? = null,
    var uni: String? = null,
    var printed: String? = null,
    @SerialName("Station") var station: RK7OrderStation? = null,
    @SerialName("PriceScale") var priceScale: RK7PriceScale? = null,
    @SerialName("TradeGroup") var tradeGroup: RK7TradeGroup? = null,
    @SerialName("Combo") var comboList: List<RK7OrderDish>? = null,
    @SerialName("Dish") var dishList: List<RK7OrderDish>? = null,
    @SerialName("Discount") var discountList: List<RK7Discount>? = null,
    @SerialName("Pay") var pay: List<RK7Payment>? = null,
)
