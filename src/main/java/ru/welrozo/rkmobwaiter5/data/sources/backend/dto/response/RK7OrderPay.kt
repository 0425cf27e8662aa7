/*
 * Models one order payment entry decoded by kotlinx serialization, keeping every value as a
 * nullable string.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let absent keys decode; lineGUID reads the key line_guid.
 */
@Serializable
data class RK7OrderPay(
    var id: String? = null,
    var code: String? = null,
    var guid: String? = null,
    var amount: String? = null,
    var basicSum: String? = null,
    @SerialName("line_guid")
    var lineGUID: String? = null,
    var name: String? = null,
    var state: String? = null,
    var uni: String? = null,
)
