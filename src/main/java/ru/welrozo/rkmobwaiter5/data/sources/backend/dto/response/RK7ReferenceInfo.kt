/*
 * Carries a reference's name, count and data version as decoded from a response.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Count is kept as a String, and any missing key decodes to null.
 */
@Serializable
data class RK7ReferenceInfo(
    @SerialName("RefName")
    var refName: String? = null,

    @SerialName("Count")
    var count: String? = null,

    @SerialName("DataVersion")
    var dataVersion: String? = null,
)
