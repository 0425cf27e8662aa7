package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One course of the courses reference. Flags stay text, e.g. "true".
 */
@Serializable
data class RK7Kurs(
    @SerialName("Ident") var ident: String? = null,
    @SerialName("MainParentIdent") var mainParentIdent: String? = null,
    @SerialName("Name") var name: String? = null,
    @SerialName("Code") var code: String? = null,
    @SerialName("MinutesToNext") var minutesToNext: String? = null,
    @SerialName("TimeShift") var timeShift: String? = null,
    @SerialName("SortNum") var sortNum: String? = null,
    @SerialName("Manually") var manually: String? = null,
    @SerialName("AllowTimes") var allowTimes: String? = null,
    @SerialName("Draft") var draft: String? = null,
    @SerialName("InputName") var inputName: String? = null,
    @SerialName("DelayCooking") var delayCooking: String? = null
)
