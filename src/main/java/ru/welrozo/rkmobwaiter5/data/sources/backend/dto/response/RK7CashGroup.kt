package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

/**
 * The <CashGroup> element of the system info; keys are the attribute names as they stand.
 */
@Serializable
data class RK7CashGroup(
    var id: String? = null,
    var code: String? = null,
    var name: String? = null
)
