/*
 * Holds a decoded backend response carrying a guest-types reference plus status, error text and
 * timing strings, each mapped from its capitalized JSON key.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the payload decode as null instead of
 * failing.
 */
@Serializable
data class RK7ReferenceGuestTypes(
    @SerialName("RK7Reference") var guestTypes: RK7GuestTypes? = null,
    @SerialName("ErrorText") var errorText: String? = null,
    @SerialName("WorkTime") var workTime: String? = null,
    @SerialName("DateTime") var dateTime: String? = null,
    @SerialName("CMD") var cmd: String? = null,
    @SerialName("Status") var status: String? = null
)
