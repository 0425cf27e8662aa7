/*
 * Holds the backend's order list, read by kotlinx.serialization from the "Order" key; null when
 * that key is absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7OrderList(

    @SerialName("Order")
    var list: List<RK7OrderListItem>? = null

)
