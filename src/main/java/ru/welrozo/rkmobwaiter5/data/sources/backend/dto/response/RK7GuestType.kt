/*
 * Maps the JSON keys Ident, Code and Name onto three nullable strings, each left null when its key
 * is missing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7GuestType(
    @SerialName("Ident")
    var ident: String? = null,
    @SerialName("Code")
    var code: String? = null,
    @SerialName("Name")
    var name: String? = null

)
