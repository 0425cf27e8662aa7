/*
 * Holds one currency record decoded with kotlinx.serialization, mapping each JSON key onto a
 * nullable string property; every property defaults to null, so a missing key decodes as null
 * instead of failing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding matches the SerialName strings exactly, so renaming a Kotlin property is harmless but
 * editing a SerialName changes which JSON key fills it.
 */
@Serializable
data class RK7CurrencyValue (
    @SerialName("VisualType_BColor") var visualTypeBColor : String? = null,
    @SerialName("Ident") var ident : String? = null,
    @SerialName("MainParentIdent") var mainParentIdent : String? = null,
    @SerialName("VisualType_TextColor") var visualTypeTextColor : String? = null,
    @SerialName("Code") var code : String? = null,
    @SerialName("Name") var name : String? = null,
    @SerialName("AltName") var altName : String? = null
)
