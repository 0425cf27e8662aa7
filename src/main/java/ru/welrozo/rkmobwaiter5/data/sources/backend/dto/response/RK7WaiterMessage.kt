/*
 * Holds one waiter message decoded from a backend response, with every field kept as an optional
 * string.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so JSON missing any key still decodes, and the key external_id
 * fills externalID.
 */
@Serializable
data class RK7WaiterMessage(
    var id: String? = null,
    var text: String? = null,
    var createTime: String? = null,
    var expireTime: String? = null,
    var messageType: String? = null,
    var param: String? = null,
    @SerialName("external_id")
    var externalID: String? = null,
    var repeatCount: String? = null
)
