/*
 * Wraps the Item key as a list of RK7SettingsBlob, null when absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7SettingsBlobDataList(
    @SerialName("Item")
    var list: List<RK7SettingsBlob>? = null
)
