/*
 * Describes one parameter entry for kotlinx.serialization. Capitalized JSON keys map to nullable
 * properties that default to null, so absent keys decode as null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Bool, min and max values stay strings, so callers must parse them.
 */
@Serializable
data class RK7Parameter (
    @SerialName("Ident")
    var ident: String? = null,
    @SerialName("ShortValue")
    var shortValue: String? = null,
    @SerialName("BoolValue")
    var boolValue: String? = null,
    @SerialName("Parameter")
    var parameter: String? = null,
    @SerialName("StringValue")
    var stringValue: String? = null,
    @SerialName("MinValue")
    var minValue: String? = null,
    @SerialName("MaxValue")
    var maxValue: String? = null
)
