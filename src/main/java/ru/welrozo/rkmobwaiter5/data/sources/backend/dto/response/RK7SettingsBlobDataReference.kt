/*
 * Decodes a backend response with kotlinx.serialization, mapping JSON keys such as RK7Reference
 * onto Kotlin properties with different names.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a response that lacks any of these keys still decodes without
 * error.
 */
@Serializable
data class RK7SettingsBlobDataReference(
    @SerialName("RK7Reference")
    var categoriesList: RK7SettingsBlobDataItems? = null,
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
