/*
 * Holds one void reason as kotlinx.serialization decodes it, mapping the backend's capitalized
 * keys onto nullable string properties.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a missing key still decodes, and values stay strings with no
 * conversion.
 */
@Serializable
data class RK7OrderVoidReason(
    @SerialName("ImplOnUnprintedDish")
    var implOnUnprintedDish: String? = null,
    @SerialName("ImplOnDishVoid")
    var implOnDishVoid: String? = null,
    @SerialName("Code")
    var code: String? = null,
    @SerialName("ImplOnPrintedDish")
    var implOnPrintedDish: String? = null,
    @SerialName("WriteOffOnStore")
    var writeOffOnStore: String? = null,
    @SerialName("Ident")
    var ident: String? = null,
    @SerialName("Name")
    var name: String? = null,
)
