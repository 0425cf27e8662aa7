package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

/**
 * The <Creator>, <Waiter> or <Author> element of an order; absent keys stay null.
 */
@Serializable
data class RK7OrderCreator(
    var id: String? = null
)
