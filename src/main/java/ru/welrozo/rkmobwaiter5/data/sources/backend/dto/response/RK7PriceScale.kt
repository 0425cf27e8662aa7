package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

/**
 * The <PriceScale> element; absent keys stay null.
 */
@Serializable
data class RK7PriceScale(
    var id: String? = null,
    var code: String? = null,
    var name: String? = null
)
