/*
 * Nested license instance with guid and seqNumber strings, each null when absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7LicenseInstance(
    val guid: String? = null,
    val seqNumber: String? = null,
)
