/*
 * Carries one nullable guest label from the JSON key guestLabel, left null when the key is absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7GuestLabel(
    @SerialName("guestLabel")
    var label: String? = null

)
