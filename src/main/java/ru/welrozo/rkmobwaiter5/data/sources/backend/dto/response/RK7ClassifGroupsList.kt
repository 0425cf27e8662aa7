/*
 * Holds the groups read from the JSON "Item" key, and stays null when that key is absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7ClassifGroupsList(
        @SerialName("Item")
        var list: List<RK7ClassifGroup>? = null
)
