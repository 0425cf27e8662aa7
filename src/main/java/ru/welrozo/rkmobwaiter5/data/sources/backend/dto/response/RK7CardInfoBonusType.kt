/*
 * Serializable record of three nullable strings; fields missing from decoded input keep their null
 * default.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7CardInfoBonusType (
    public var id: String? = null,
    public var code: String? = null,
    public var name: String? = null
)
