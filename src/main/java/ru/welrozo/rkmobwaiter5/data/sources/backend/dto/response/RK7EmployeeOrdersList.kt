/*
 * Wraps the backend's list of order entries, read from the JSON key Order.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing Order key leaves ordersList null, not empty.
 */
@Serializable
data class RK7EmployeeOrdersList(
    @SerialName("Order")
    var ordersList: List<RK7EmployeeOrder>? = null,
)
