package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

/**
 * The <Table> element of an order; absent keys stay null.
 */
@Serializable
data class RK7OrderTable(
    var id: String? = null,
    var code: String? = null
)
