/*
 * Decodes the JSON key Item into a list of parameter entries; the list has no default, so that key
 * must be present.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7ParametersList (
    @SerialName("Item")
    val list: List<RK7Parameter>
)
