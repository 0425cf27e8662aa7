/*
 * Holds a license id, expiration date and quantity decoded from JSON.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Quantity reads the key qty; all three values stay strings and are null when absent.
 */
@Serializable
data class UCSLicenseGetLicenseIdByAnchorResult (
        var id             : String? = null,
        var expirationDate : String? = null,
        @SerialName("qty")
        var quantity       : String? = null
)
