package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

/**
 * The <Station> element of an order or session; absent keys stay null.
 */
@Serializable
data class RK7OrderStation(
    var id: String? = null
)
