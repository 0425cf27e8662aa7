/*
 * Serializable order category record: name, id and code all default to null when missing from
 * input.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7OrderCategory(
    var name: String? = null,
    var id: String? = null,
    var code: String? = null,
)
