package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Attributes of <Data> in the auth token answer; the password is the HTTP password for later requests.
 */
@Serializable
data class RK7AuthToken(
    @SerialName("password") var password: String? = null
)
