/*
 * Builds a TableEntity from ten values in the order TablesByRestaurantIdCursorMapper passes them,
 * so it can be that mapper's function with T = TableEntity.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.TableEntity

internal object TablesByRestaurantIdEntityFactory : Function10<Long, Long, Long, String, Long, String, Int, Double, Double, Boolean, TableEntity> {
    override fun invoke(id: Long, restaurantId: Long, hallId: Long, name: String, number: Long, type: String, seats: Int, posX: Double, posY: Double, isActive: Boolean): TableEntity =
        TableEntity(id, restaurantId, hallId, name, number, type, seats, posX, posY, isActive)
}
