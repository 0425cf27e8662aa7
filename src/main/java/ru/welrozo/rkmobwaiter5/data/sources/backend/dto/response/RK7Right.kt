/*
 * Single access right decoded from JSON, identified by a nullable id.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7Right(
    val id: String?
)
