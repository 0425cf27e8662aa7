/*
 * Holds the decoded reply to a get-order query. It carries five optional sections, each under its
 * own serial name, together with the status, error and version fields it overrides from
 * RK7BaseQueryResult.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so kotlinx.serialization treats each key as optional. A reply
 * lacking some sections or status fields still decodes, leaving those properties null, so readers
 * must null-check each one.
 */
@Serializable
data class RK7QueryResultGetOrder(
        @SerialName("Modifiers")
        var modifiersList: RK7ModifiersList? = null,
        @SerialName("OrderTypes")
        var orderTypesList: RK7OrderTypeList? = null,
        @SerialName("Dishes")
        var dishesList: RK7DishesList? = null,
        @SerialName("TradeGroup")
        var tradeGroup: RK7TradeGroup? = null,
        @SerialName("PriceScale")
        var priceScale: RK7PriceScale? = null,

        @SerialName("Processed")
        override var processed: String? = null,
        @SerialName("ErrorText")
        override var errorText: String? = null,
        @SerialName("WorkTime")
        override var workTime: String? = null,
        @SerialName("XmlVersion")
        override var xmlVersion: String? = null,
        @SerialName("NetName")
        override var netName: String? = null,
        @SerialName("DateTime")
        override var dateTime: String? = null,
        @SerialName("Status")
        override var status: String? = null,
        @SerialName("CMD")
        override var cmd: String? = null,
        @SerialName("RK7ErrorN")
        override var errorCode: String? = null,
        @SerialName("ServerVersion")
        override var serverVersion: String? = null
) : RK7BaseQueryResult
