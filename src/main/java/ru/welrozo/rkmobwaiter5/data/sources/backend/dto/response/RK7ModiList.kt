/*
 * Holds the RK7ModiItem entries that are read from the serialized key "Item"; the list itself may
 * be null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7ModiList(
    @SerialName("Item")
    val list: List<RK7ModiItem>?
)
