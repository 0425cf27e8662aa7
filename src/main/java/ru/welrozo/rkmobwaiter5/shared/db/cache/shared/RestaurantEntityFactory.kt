/*
 * Builds a RestaurantEntity from seven values in the order and types RestaurantCursorMapper reads
 * them, so this object fits that mapper's lambda. The Int argument is already narrowed from the
 * stored Long by the mapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.RestaurantEntity

internal object RestaurantEntityFactory : Function7<Long, String, String, Boolean, Int, String, String, RestaurantEntity> {

    override fun invoke(
        numId: Long,
        sName: String,
        sUuid: String,
        isActive: Boolean,
        numUhmrestaurant: Int,
        sRestourantCode: String,
        sAddress: String
    ): RestaurantEntity = RestaurantEntity(numId, sName, sUuid, isActive, numUhmrestaurant, sRestourantCode, sAddress)
}
