/*
 * Holds a shift's start time, number and date, decoded from capitalized backend JSON keys and kept
 * as nullable strings without parsing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7CommonShift(
    @SerialName("ShiftStartTime")
    var shiftStartTime: String?,
    @SerialName("ShiftNum")
    var shiftNum: String?,
    @SerialName("ShiftDate")
    var shiftDate: String?
)
