/*
 * Deserializes the Item array into a list of modi schemes.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing Item key leaves list null.
 */
@Serializable
data class RK7ModiSchemesList(
    @SerialName("Item") var list: List<RK7ModiScheme>? = null
)
