/*
 * Holds one print-check record from a backend response as a serializable data class; every field
 * is a nullable string defaulting to null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only checknum is renamed, to the key "CheckNum"; other fields use their own names.
 */
@Serializable
data class RK7SessionPrintCheck(

    var uni: String? = null,
    var bill: String? = null,
    var billTime: String? = null,
    var amount: String? = null,
    var line_guid: String? = null,
    var unpaidSum: String? = null,
    @SerialName("CheckNum") var checknum: String? = null,
    var startTime: String? = null,
    var deleted: String? = null,
    var state: String? = null,
    var seat: String? = null

)
