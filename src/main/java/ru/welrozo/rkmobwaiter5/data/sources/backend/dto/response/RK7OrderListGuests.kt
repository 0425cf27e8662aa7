/*
 * Holds one order's guest data as a count string plus a "Guest" item list.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null when absent, so callers must handle a missing count or list.
 */
@Serializable
data class RK7OrderListGuests(
    var count: String? = null,
    @SerialName("Guest")
    var list: List<RK7OrderListGuestItem>? = null
)
