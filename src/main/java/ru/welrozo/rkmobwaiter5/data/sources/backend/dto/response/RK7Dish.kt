/*
 * Decodes one dish: Price and Ident come from capitalised keys, quantity from its own name, and
 * any absent key leaves null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7Dish(
    @SerialName("Price")
    var price: String? = null,
    @SerialName("Ident")
    var ident: String? = null,
    var quantity: String? = null
)
