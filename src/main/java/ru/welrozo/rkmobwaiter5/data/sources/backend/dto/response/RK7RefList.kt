/*
 * Holds a deserialized list of RK7ReferenceInfo entries with a count kept as text; any key absent
 * from the input leaves its field null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7RefList(
    @SerialName("RK7Reference")
    var rk7Reference: List<RK7ReferenceInfo>? = null,
    @SerialName("Count")
    var count: String? = null
)
