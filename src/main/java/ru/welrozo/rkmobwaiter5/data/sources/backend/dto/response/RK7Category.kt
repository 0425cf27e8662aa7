/*
 * Holds one category record decoded from backend JSON, mapping each capitalized key to a Kotlin
 * property through kotlinx.serialization.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is a nullable String that defaults to null, so a key missing from the payload
 * decodes to null instead of failing. Colour and rights values stay as unparsed text.
 */
@Serializable
data class RK7Category(
    @SerialName("Code")
    var code: String? = null,
    @SerialName("MainParentIdent")
    var mainParentIdent: String? = null,
    @SerialName("AltName")
    var altName: String? = null,
    @SerialName("VisualType_TextColor")
    var visualTypeTextColor: String? = null,
    @SerialName("VisualType_BColor")
    var visualTypeBColor: String? = null,
    @SerialName("Ident")
    var ident: String? = null,
    @SerialName("Name")
    var name: String? = null,
    @SerialName("RightLvl")
    var rightLevel: String? = null,
)
