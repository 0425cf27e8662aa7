/*
 * Reads a guest's GuestLabel from backend JSON; null when that key is absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7OrderListGuestItem(

    @SerialName("GuestLabel")
    var guestLabel: String? = null,

    )
