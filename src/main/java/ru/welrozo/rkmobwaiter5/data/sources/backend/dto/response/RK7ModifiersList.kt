/*
 * Wraps the list of modifiers read from the backend's "Item" key.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7ModifiersList (

    @SerialName("Item")
    var list: List<RK7Modifier>? = null
)
