package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One modifier group of a scheme; its own children sit under "RIChildItems".
 */
@Serializable
data class RK7SchemeModiGroup(
    @SerialName("Ident") var ident: String? = null,
    @SerialName("Name") var name: String? = null,
    @SerialName("GUIDString") var guid: String? = null,
    @SerialName("Code") var code: String? = null,
    @SerialName("ModiGroupType") var modigrouptype: String? = null,
    @SerialName("CommonModifier") var commonmodifier: String? = null,
    @SerialName("RIChildItems") var richilditems: RK7SchemeModiGroups2? = null
)
