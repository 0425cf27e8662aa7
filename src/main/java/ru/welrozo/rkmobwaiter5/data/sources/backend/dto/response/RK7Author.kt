/*
 * Serializable author record; every field defaults to null, so fields missing from the input
 * decode as null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7Author(
    var id: String? = null,
    var name: String? = null,
    var role: RK7OrderRole? = null,
    var code: String? = null
)
