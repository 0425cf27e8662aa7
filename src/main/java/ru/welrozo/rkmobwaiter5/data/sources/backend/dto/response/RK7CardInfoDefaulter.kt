/*
 * Mirrors RK7CardInfoBonusType's three nullable strings in a separate type; absent fields also
 * decode to null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7CardInfoDefaulter (
    public var id: String? = null,
    public var code: String? = null,
    public var name: String? = null
)
