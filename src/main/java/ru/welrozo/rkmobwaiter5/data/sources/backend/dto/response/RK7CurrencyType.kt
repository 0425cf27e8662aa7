/*
 * Holds one currency-type record from the backend response, mapping each serialized key named in
 * @SerialName to a Kotlin property.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is a nullable String defaulting to null, so absent keys deserialize to null;
 * numeric-looking values such as flags, colors and codes stay raw text for callers to parse.
 */
@Serializable
data class RK7CurrencyType(
    @SerialName("VisualType_BColor")
    var visualTypeBColor: String? = null,
    @SerialName("Ident")
    var ident: String? = null,
    @SerialName("VisualType_Flags")
    var visualTypeFlags: String? = null,
    @SerialName("CurrencyFormat")
    var currencyFormat: String? = null,
    @SerialName("MainParentIdent")
    var mainParentIdent: String? = null,
    @SerialName("VisualType_TextColor")
    var visualTypeTextColor: String? = null,
    @SerialName("VisualType_Image")
    var visualTypeImage: String? = null,
    @SerialName("AltName")
    var altName: String? = null,
    @SerialName("Code")
    var code: String? = null,
    @SerialName("Name")
    var name: String? = null
)
