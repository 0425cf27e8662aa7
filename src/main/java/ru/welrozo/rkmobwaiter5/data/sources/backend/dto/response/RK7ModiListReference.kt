/*
 * Decodes a reference payload holding a data version string, a class name and, under "Items", the
 * nested RK7ModiList; all three fields are nullable.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7ModiListReference (
    @SerialName("DataVersion")
    val dataVersion: String?,
    @SerialName("Items")
    val modiList: RK7ModiList?,
    @SerialName("ClassName")
    val className: String?
)
