/*
 * Decodes a table reference; a missing id becomes null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7Table(
    val id: String? = null
)
