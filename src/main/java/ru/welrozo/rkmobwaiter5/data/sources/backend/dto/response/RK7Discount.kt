/*
 * Holds one discount entry decoded from a backend response, keeping every value, including amount,
 * as nullable text.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding succeed when any of these keys is absent from the input.
 */
@Serializable
data class RK7Discount(
    var id: String? = null,
    var code: String? = null,
    var name: String? = null,
    var uni: String? = null,
    var line_guid: String? = null,
    var guid: String? = null,
    var state: String? = null,
    var amount: String? = null,
    var seat: String? = null
)
