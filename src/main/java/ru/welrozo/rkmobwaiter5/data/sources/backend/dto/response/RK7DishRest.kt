/*
 * Decodes one dish record by property-named keys; each string field stays null when its key is
 * absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7DishRest(
    var id: String? = null,
    var name: String? = null,
    var code: String? = null,
    var quantity: String? = null,
    var prohibited: String? = null,
)
