/*
 * Restaurant reference response: JSON keys "DataVersion" and "Items" fill dataVersion and
 * restaurantList, each null when the key is absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7RestaurantReference(
    @SerialName("DataVersion")
    var dataVersion: String? = null,
    @SerialName("Items")
    var restaurantList: RK7RestaurantList? = null
)
