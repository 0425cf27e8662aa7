/*
 * Builds a UserEntity from five values with a nullable code, matching UserByIdCursorMapper's
 * mapper so that T can be UserEntity.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.UserEntity

internal object UserByIdEntityFactory : Function5<Long, Long, String, Long, Long?, UserEntity> {
    override fun invoke(id: Long, restaurantId: Long, name: String, roleId: Long, code: Long?): UserEntity =
        UserEntity(id, restaurantId, name, roleId, code)
}
