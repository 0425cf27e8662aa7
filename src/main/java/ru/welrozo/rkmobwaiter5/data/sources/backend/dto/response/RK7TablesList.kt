/*
 * Serializable response wrapper: the "table" key deserializes into tables, which stays null when
 * the key is absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7TablesList(
    @SerialName("table") val tables: List<RK7Table>? = null
) {
}
