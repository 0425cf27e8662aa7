/*
 * Holds an error code and message decoded from JSON.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults of null let decoding succeed when either key is missing.
 */
@Serializable
data class UCSLicenseErrorResult (
        @SerialName("ErrorCode")
        var code  : String?  = null,
        @SerialName("ErrorMessage")
        var message : String?  = null
)
