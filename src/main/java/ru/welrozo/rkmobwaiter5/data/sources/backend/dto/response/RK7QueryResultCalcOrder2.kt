/*
 * Models the decoded response of an order-calculation query: the calculated order and its payment
 * list, plus the shared status, error and server fields that RK7BaseQueryResult requires.
 * kotlinx.serialization maps each key named in @SerialName onto its property.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7QueryResultCalcOrder2(
    @SerialName("Order"     ) var orderData          : RK7CalcOrderData?         = null,

    @SerialName("Payments"  ) var payments           : RK7PaymentsList?          = null,
    var lastversion: String?           = null,

    @SerialName("Processed"     ) override var processed    : String?   = null,
    @SerialName("ErrorText"     ) override var errorText    : String?   = null,
    @SerialName("WorkTime"      ) override var workTime     : String?   = null,
    @SerialName("XmlVersion"    ) override var xmlVersion   : String?   = null,
    @SerialName("NetName"       ) override var netName      : String?   = null,
    @SerialName("DateTime"      ) override var dateTime     : String?   = null,
    @SerialName("Status"        ) override var status       : String?   = null,
    @SerialName("CMD"           ) override var cmd          : String?   = null,
    @SerialName("RK7ErrorN"     ) override var errorCode    : String?   = null,
    @SerialName("ServerVersion" ) override var serverVersion: String?   = null

): RK7BaseQueryResult
