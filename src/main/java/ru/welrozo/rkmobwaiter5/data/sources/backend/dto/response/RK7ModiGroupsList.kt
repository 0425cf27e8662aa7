package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Modifier groups are read from the "Item" key; a missing key leaves list null.
 */
@Serializable
data class RK7ModiGroupsList(
    @SerialName("Item") var list: List<RK7ModiGroup>? = null
)
