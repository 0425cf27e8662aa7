/*
 * Holds app connection and display settings as one serializable record whose fields may all be
 * null; isEmpty checks only the connection fields.
 */
package ru.welrozo.rkmobwaiter5.data.entities

import kotlinx.serialization.Serializable

@Serializable
data class Settings(
    val stationCode: String?,
    val backendIP: String?,
    val backendLogin: String?,
    val backendPass: String?,
    val backendPort: Int?,
    val returnToOrderAfterDishAdd: Boolean?,
    val authToken: String?,
    val fullRestaurantCode: String?,
    val useFullCurrenciesTree: Boolean?,
    val useStopLists: Boolean?,
    val showReservedOrders: Boolean?,
    val useFullViewInOrderList: Boolean?,
    val qrDeviceType: String?,
    val menuSortType: Int?,
    val tableSortType: Int?
) {
    /**
     * True when any of the five connection fields is null, so a record missing only backendPort
     * still counts as empty; the other fields never affect the result.
     */
    fun isEmpty() = stationCode == null
            || backendIP == null
            || backendLogin == null
            || backendPass == null
            || backendPort == null
}
