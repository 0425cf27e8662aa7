/*
 * Builds a UserEntity from five values and keeps code nullable; its signature fits the mapper
 * UserByCodeCursorMapper takes.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.UserEntity

internal object UserByCodeEntityFactory : Function5<Long, Long, String, Long, Long?, UserEntity> {
    override fun invoke(id: Long, restaurantId: Long, name: String, roleId: Long, code: Long?): UserEntity =
        UserEntity(id, restaurantId, name, roleId, code)
}
