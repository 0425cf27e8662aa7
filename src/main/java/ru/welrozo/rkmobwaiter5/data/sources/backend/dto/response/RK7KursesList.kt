/*
 * Holds the RK7Kurs entries decoded from the "Item" field, which stays null when that field is
 * missing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7KursesList(
    @SerialName("Item")
    var list: List<RK7Kurs>? = null
)
