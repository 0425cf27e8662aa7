package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Waiters are read from the "waiter" key; a missing key leaves waiter null.
 */
@Serializable
data class RK7WaiterList(
    @SerialName("waiter") var waiter: List<RK7Waiter>? = null
)
