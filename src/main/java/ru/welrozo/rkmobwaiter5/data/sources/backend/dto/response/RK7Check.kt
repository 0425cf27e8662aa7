/*
 * Holds one check decoded from a backend response, with its payments, author and string fields.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys leave properties null; unannotated properties use their own names as keys.
 */
@Serializable
data class RK7Check(
    var amount: String? = null,
    @SerialName("line_guid")
    var lineGUID: String? = null,
    var printTime: String? = null,
    @SerialName("Pay")
    var pay: List<RK7OrderPay>? = null,
    @SerialName("CheckNum")
    var checkNum: String? = null,
    var startTime: String? = null,
    var state: String? = null,
    var deleted: String? = null,
    @SerialName("Author")
    var author: RK7Author? = null,
    var uni: String? = null
)
