/*
 * Wraps the blob payload: the CONFIGRAWXML value is kept as a plain string, or null when absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7SettingsBlobData(
    @SerialName("CONFIGRAWXML")
    var configrawxml: String? = null
)
