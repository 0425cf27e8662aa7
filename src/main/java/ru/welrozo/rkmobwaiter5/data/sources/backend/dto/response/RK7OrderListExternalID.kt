/*
 * Maps an order's ExtSource and ExtID JSON keys to strings; each stays null when its key is
 * absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7OrderListExternalID(

    @SerialName("ExtSource")
    var extSource: String? = null,

    @SerialName("ExtID")
    var extID: String? = null,
)
