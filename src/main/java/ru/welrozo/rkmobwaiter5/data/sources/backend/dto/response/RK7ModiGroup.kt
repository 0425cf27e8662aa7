package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One modifier group of the modifier groups reference; its modifiers sit under "RIChildItems".
 */
@Serializable
data class RK7ModiGroup(
    @SerialName("RIChildItems") var modificators: RK7RIChildItems? = null,
    @SerialName("Ident") var ident: String? = null,
    @SerialName("Name") var name: String? = null,
    @SerialName("tradegroup") var tradegroup: String? = null,
    @SerialName("CommonModifier") var commonModifier: String? = null
)
