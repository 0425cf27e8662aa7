/*
 * Decodes the TModifier key into a list of RK7TModifier, which stays null when the key is absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7RIChildItems(
    @SerialName("TModifier")
    var list: List<RK7TModifier>? = null
)
