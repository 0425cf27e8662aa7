package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

/**
 * The <OrderType> element of an order; absent keys stay null.
 */
@Serializable
data class RK7OrderType(
    var id: String? = null
)
