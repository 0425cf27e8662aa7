package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Dishes of one classificator list, read from the "TRK7MenuItem" key; a missing key leaves list null.
 */
@Serializable
data class RK7ClassifSubItemList(
    @SerialName("TRK7MenuItem") var list: List<RK7ClassifGroupDishPair>? = null
)
