package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Children of a modifier scheme, read from the "Child" key; a missing key leaves list null.
 */
@Serializable
data class RK7ModiSchemeChilds(
    @SerialName("Child") var list: List<RK7ModiGroupChild>? = null
)
