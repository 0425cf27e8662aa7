/*
 * Holds the hall-plan tables decoded from the serialized "Item" field, which stays null when that
 * field is absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7HallplanTables(
    @SerialName("Item")
    var list: List<RK7HallplanTable>? = null
)
