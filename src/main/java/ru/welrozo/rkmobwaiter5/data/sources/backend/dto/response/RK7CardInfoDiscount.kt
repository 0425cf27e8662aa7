package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The <Discount> element of a card info answer; absent keys stay null.
 */
@Serializable
data class RK7CardInfoDiscount(
    @SerialName("name") var name: String? = null
)
