/*
 * Response record pairing a card code and scope with two nested id/code/name objects.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the payload still decode.
 */
@Serializable
data class RK7MCRItem(
    var cardCode: String? = null,
    var scope: String? = null,
    @SerialName("Object")
    var itemObject: RK7MCRItemObject? = null,
    @SerialName("MCR")
    var mcr: RK7MCRItemObject? = null
)
