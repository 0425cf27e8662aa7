package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

/**
 * The rights element of a role; its text is under "content".
 */
@Serializable
data class RK7RoleRights(
    var content: String? = null
)
