/*
 * Describes system information decoded from a backend response, mapping capitalized keys such as
 * RestCode onto Kotlin property names.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, content, uptime and restCode must appear in the input because they
 * have no defaults, while the other fields may be absent.
 */
@Serializable
data class RK7SystemInfo(
    val content: String?,
    val uptime: String?,
    @SerialName("RestCode")
    val restCode: String?,
    @SerialName("ProcessId")
    var processID: String? = null,
    @SerialName("CashGroup")
    var cashGroup: RK7CashGroup? = null,
    @SerialName("CommonShift")
    var commonShift: RK7CommonShift? = null,
    @SerialName("Restaurant")
    var restaurant: RK7Restaurant? = null
)
