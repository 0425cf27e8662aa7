/*
 * Holds one modificator record decoded from a backend response by kotlinx.serialization; every
 * field is a nullable string defaulting to null, so absent keys leave null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key line_guid fills lineGUID, and each other property reads a key spelled like its own name.
 */
@Serializable
data class RK7Modificator(
    var guid: String? = null,
    var id: String? = null,
    @SerialName("line_guid")
    var lineGUID: String? = null,
    var name: String? = null,
    var count: String? = null,
    var state: String? = null,
    var uni: String? = null,
    var code: String? = null,
    var openName: String? = null,
    var price: String? = null
)
