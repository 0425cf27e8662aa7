/*
 * Decoded license response holding a server version, a license token and a nested license
 * instance.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key ServerVersion fills anchor, while licenseToken uses its own name as the key. Every
 * field defaults to null when its key is absent.
 */
@Serializable
data class RK7LicenseInfo(
    @SerialName("ServerVersion")
    var anchor: String? = null,
    var licenseToken: String? = null,
    @SerialName("LicenseInstance")
    var licenseInstance: RK7LicenseInstance? = null,
)
