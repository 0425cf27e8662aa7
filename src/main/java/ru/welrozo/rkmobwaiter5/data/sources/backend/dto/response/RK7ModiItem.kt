/*
 * Decodes Ident and MaxOneDish as strings, each defaulting to null when its key is absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7ModiItem(
    @SerialName("Ident")
    var ident: String? = null,
    @SerialName("MaxOneDish")
    var maxOneDish: String? = null
)
