package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tables are read from the "Item" key; a missing key leaves tableList null.
 */
@Serializable
data class RK7TableList(
    @SerialName("Item") var tableList: List<RK7TableData>? = null
)
