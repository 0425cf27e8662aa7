/*
 * Decodes the "Item" key into a list of void reasons, and leaves it null when the key is absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7ReferenceOrderVoidReasonItems(
    @SerialName("Item")
    var voidReasonList: List<RK7OrderVoidReason>? = null
)
