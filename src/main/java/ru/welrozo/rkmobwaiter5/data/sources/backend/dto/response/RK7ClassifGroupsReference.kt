/*
 * Maps a backend reply whose "Items" key holds classification groups, with its data version and
 * class name.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a key missing from the JSON decodes without error.
 */
@Serializable
data class RK7ClassifGroupsReference(
    @SerialName("DataVersion")
    var dataVersion: String? = null,
    @SerialName("Items")
    var classifgroups: RK7ClassifGroupsList? = null,
    @SerialName("ClassName")
    var className: String? = null
)
