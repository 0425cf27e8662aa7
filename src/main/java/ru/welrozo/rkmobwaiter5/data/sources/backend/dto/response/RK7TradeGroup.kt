/*
 * Serializable trade group with mutable id, code and name, each null when the input omits it.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7TradeGroup(
    var id: String? = null,
    var code: String? = null,

    var name: String? = null
)
