package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Employees of a role are read from the "TEmployee" key; a missing key leaves list null.
 */
@Serializable
data class RK7RoleEmployees(
    @SerialName("TEmployee") var list: List<RK7Employee>? = null
)
