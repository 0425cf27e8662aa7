/*
 * Holds one settings blob entry, with its payload nested in RK7SettingsBlobData.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the serialized input decodes as null.
 */
@Serializable
data class RK7SettingsBlob(
    @SerialName("Ident")
    var ident: String? = null,
    @SerialName("GUIDString")
    var guid: String? = null,
    @SerialName("BlobData")
    var blobdata: RK7SettingsBlobData? = null
)
