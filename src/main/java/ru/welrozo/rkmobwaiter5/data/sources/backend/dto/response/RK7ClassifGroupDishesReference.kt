/*
 * Decodes a reference reply, with the items under the "RK7Reference" key alongside the error text,
 * work time, date-time, command and status strings.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON keys missing from a reply still decode.
 */
@Serializable
data class RK7ClassifGroupDishesReference(
    @SerialName("RK7Reference")
    val items: RK7ClassifItems? = null,
    @SerialName("ErrorText")
    var errorText: String? = null,
    @SerialName("WorkTime")
    var workTime: String? = null,
    @SerialName("DateTime")
    var dateTime: String? = null,
    @SerialName("CMD")
    var cmd: String? = null,
    @SerialName("Status")
    var status: String? = null
)
