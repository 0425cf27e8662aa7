/*
 * Holds one order type entry decoded by kotlinx.serialization from capitalized JSON keys.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any missing key decodes to null instead of failing.
 */
@Serializable
data class RK7OrderTypeItem(
    @SerialName("Code") var code: String? = null,
    @SerialName("Name") var name: String? = null,
    @SerialName("Ident") var ident: String? = null,
    @SerialName("UCSPreset") var ucsPreset: String? = null,
)
