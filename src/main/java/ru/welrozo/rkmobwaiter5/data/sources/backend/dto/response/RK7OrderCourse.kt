/*
 * Serializable order course record: id, code and name all default to null when missing from input.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7OrderCourse(
    var id: String? = null,
    var code: String? = null,
    var name: String? = null,
)
