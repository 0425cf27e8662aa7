/*
 * Wraps the list decoded from the JSON key Item; if that key is missing, the list stays null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7OrderTypeList(
    @SerialName("Item") var list: List<RK7MenuOrderType>? = null,
)
