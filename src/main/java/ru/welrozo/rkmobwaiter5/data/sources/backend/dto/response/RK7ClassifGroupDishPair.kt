/*
 * Decodes one item identifier from backend JSON, which stays null when the key is missing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7ClassifGroupDishPair(
    @SerialName("ItemIdent")
    var itemident: String? = null
)
