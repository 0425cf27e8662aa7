/*
 * Wraps the JSON "Item" array of RK7Operation entries; the list stays null when that key is
 * absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7OperationsList(

    @SerialName("Item")
    var list: List<RK7Operation>? = null
)
