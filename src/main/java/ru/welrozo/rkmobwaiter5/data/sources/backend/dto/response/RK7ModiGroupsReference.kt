/*
 * Decodes a reference response whose JSON keys DataVersion, Items and ClassName map to nullable
 * fields, with Items becoming modiGroupsList.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7ModiGroupsReference(
    @SerialName("DataVersion")
    val dataVersion: String?,
    @SerialName("Items")
    val modiGroupsList: RK7ModiGroupsList?,
    @SerialName("ClassName")
    val className: String?
)
