/*
 * Deserializes the TModiSchemeDetail array into a list of scheme details.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing TModiSchemeDetail key leaves list null.
 */
@Serializable
data class RK7ModiSchemeRiChildItems(
    @SerialName("TModiSchemeDetail") var list: List<RK7ModiSchemeDetail>? = null
)
