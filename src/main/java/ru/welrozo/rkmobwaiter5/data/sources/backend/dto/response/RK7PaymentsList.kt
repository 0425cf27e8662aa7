package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payments are read from the "Pay" key; a missing key leaves list null.
 */
@Serializable
data class RK7PaymentsList(
    @SerialName("Pay") var list: List<RK7Pay>? = null
)
