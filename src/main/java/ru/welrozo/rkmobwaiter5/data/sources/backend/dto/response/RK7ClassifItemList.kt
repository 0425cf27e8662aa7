package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Список позиций классификатора.
 */
@Serializable
data class RK7ClassifItemList(
    @SerialName("Item")
    var list: List<RK7ClassifItem>? = null
)
