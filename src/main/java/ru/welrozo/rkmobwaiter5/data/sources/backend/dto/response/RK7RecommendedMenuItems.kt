/*
 * Decodes the Items and ClassName keys as plain strings, and each stays null when its key is
 * missing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7RecommendedMenuItems(
    @SerialName("Items")
    var items: String? = null,
    @SerialName("ClassName")
    var className: String? = null
)
