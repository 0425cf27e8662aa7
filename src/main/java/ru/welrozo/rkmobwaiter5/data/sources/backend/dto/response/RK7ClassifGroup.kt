/*
 * Holds one classification group decoded from backend JSON by kotlinx.serialization, with the JSON
 * key for each field set by its SerialName.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so JSON that lacks a key still decodes.
 */
@Serializable
data class RK7ClassifGroup(
    @SerialName("Ident")
    var ident: String? = null,

    @SerialName("Parent")
    var parent: String? = null,

    @SerialName("GUIDString")
    var GUID: String? = null,

    @SerialName("Name")
    var name: String? = null,

    @SerialName("ModiScheme")
    var modiScheme: String? = null
)
