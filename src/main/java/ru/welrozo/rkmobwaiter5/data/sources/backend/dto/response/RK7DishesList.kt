package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dishes of the order menu are read from the "Item" key; a missing key leaves list null.
 */
@Serializable
data class RK7DishesList(
    @SerialName("Item") var list: List<RK7Dish>? = null
)
