package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Guests of an order are read from the "Guest" key; a missing key leaves list null.
 */
@Serializable
data class RK7OrderGuestList(
    @SerialName("Guest") var list: List<RK7GuestLabel>? = null
)
