/*
 * Restaurant record mixing read-only ids with mutable vars and RoleDTO list; hashCode covers those
 * vars, so mutating one changes the instance's hash.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class RestaurantDTO(
    val id: Long,
    val code: Long,
    val name: String,
    val parentId: Long,
    val altName: String,
    var concept: Long,
    var region: Long,
    var rightLevel: Long,
    var basicCurrency: Long,
    var nationalCurrency: Long,
    var address: String,
    var fullRestaurantCode: String,
    val roles: List<RoleDTO>
)
