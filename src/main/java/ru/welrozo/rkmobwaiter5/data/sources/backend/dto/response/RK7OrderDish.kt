/*
 * Models one dish line of an order decoded from a backend response with kotlinx.serialization;
 * every property defaults to null, so keys missing from the payload simply stay null, and
 * quantities and prices arrive as strings that callers must parse.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7OrderDish(
    var id: String? = null,
    var uni: String? = null,
    var name: String? = null,
    var code: String? = null,
    var guid: String? = null,
    var state: String? = null,
    var quantity: String? = null,
    var amount: String? = null,
    var price: String? = null,
    var srcQuantity: String? = null,
    @SerialName("line_guid")
    var lineGUID: String? = null,
    var kdsstate: String? = null,
    var seat: String? = null,
    @SerialName("Modi")
    var modifiers: List<RK7Modificator>? = null,
    @SerialName("Discount")
    var discount: RK7Discount? = null,
    @SerialName("Component")
    var components: List<RK7ComboComponent>? = null,
    var created: String? = null
)
