package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

/**
 * The <Role> element of a session author; absent keys stay null.
 */
@Serializable
data class RK7OrderRole(
    var id: String? = null
)
