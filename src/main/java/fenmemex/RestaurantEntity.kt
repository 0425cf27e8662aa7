/*
 * Holds one restaurant record as an immutable value, with equality, hashing and copy generated
 * from all seven constructor fields.
 */
package fenmemex

/**
 * toString strips each leading margin bar, giving one indented field per line.
 */
data class RestaurantEntity(
    val id: Long,
    val name: String,
    val type: String,
    val obligatoryOrderType: Boolean,
    val useGuestType: Int,
    val restaurantCode: String,
    val address: String
) { override fun toString(): String =
"""
|RestaurantEntity [
|  id: $id
|  name: $name
|  type: $type
|  obligatoryOrderType: $obligatoryOrderType
|  useGuestType: $useGuestType
|  restaurantCode: $restaurantCode
|  address: $address
|]
""".trimMargin() }
