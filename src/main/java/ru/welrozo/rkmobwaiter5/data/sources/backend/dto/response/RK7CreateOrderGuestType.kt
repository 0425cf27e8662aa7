/*
 * Carries a guest type's name, id and code; the null defaults let input that omits these keys
 * still decode.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7CreateOrderGuestType(
    var name: String? = null,
    var id: String? = null,
    var code: String? = null
)
