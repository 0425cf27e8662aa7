package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Roles are read from the "TRole" key; a missing key leaves list null.
 */
@Serializable
data class RK7RolesList(
    @SerialName("TRole") var list: List<RK7Role>? = null
)
