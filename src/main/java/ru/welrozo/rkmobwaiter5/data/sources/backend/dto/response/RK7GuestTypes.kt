/*
 * Decodes a response whose nested Items object wraps the actual list.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so absent JSON keys decode without error.
 */
@Serializable
data class RK7GuestTypes(
    @SerialName("DataVersion") var dataVersion: String? = null,
    @SerialName("Items") var guestTypesList: RK7GuestTypesList? = null,
    @SerialName("ClassName") var className: String? = null
)
