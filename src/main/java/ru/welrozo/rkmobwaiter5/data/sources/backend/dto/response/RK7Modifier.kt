/*
 * Decodes one modifier entry from a backend response.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7Modifier (

    @SerialName("Price")
    var price: String? = null,

    @SerialName("ID")
    var id: String? = null,

    @SerialName("Ident")
    var ident: String? = null
)
