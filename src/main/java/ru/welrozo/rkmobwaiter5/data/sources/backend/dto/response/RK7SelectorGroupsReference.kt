package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The reference of the selector groups query; absent keys stay null.
 */
@Serializable
data class RK7SelectorGroupsReference(
    @SerialName("DataVersion") var dataVersion: String? = null
)
