package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One modifier of a modifier group; every value stays text.
 */
@Serializable
data class RK7TModifier(
    @SerialName("Ident") var ident: String? = null,
    @SerialName("ItemIdent") var itemIdent: String? = null,
    @SerialName("Name") var name: String? = null,
    @SerialName("Dish") var dish: String? = null,
    @SerialName("VisualType_TextColor") var visualTypeTextColor: String? = null,
    @SerialName("VisualType_BColor") var visualTypeBColor: String? = null,
    @SerialName("UseLimitedQnt") var useLimitedQnt: String? = null,
    @SerialName("MaxOneDish") var maxOneDish: String? = null,
    @SerialName("Code") var code: String? = null,
    @SerialName("Parent") var parent: String? = null,
    @SerialName("Weight") var weight: String? = null,
    @SerialName("MainParentIdent") var mainParentIdent: String? = null,
    @SerialName("ReplaceName") var replaceName: String? = null,
    @SerialName("ShortName") var shortName: String? = null,
    @SerialName("SourceIdent") var sourceIdent: String? = null,
    @SerialName("InputName") var inputName: String? = null
)
