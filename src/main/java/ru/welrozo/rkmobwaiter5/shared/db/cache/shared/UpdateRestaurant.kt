/*
 * Copies a restaurant entity's seven fields into a prepared statement. SQLDelight runs this object
 * as the binder function.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.RestaurantEntity

internal class UpdateRestaurant(
  private val entity: RestaurantEntity
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, entity.id)
    statement.bindString(2, entity.name)
    statement.bindString(3, entity.type)
    // The Boolean is stored as 1 for true and 0 for false.
    statement.bindLong(4, if (entity.obligatoryOrderType) 1L else 0L)
    // bindLong accepts only a Long, so useGuestType is widened with toLong().
    statement.bindLong(5, entity.useGuestType.toLong())
    statement.bindString(6, entity.restaurantCode)
    statement.bindString(7, entity.address)
  }
}
