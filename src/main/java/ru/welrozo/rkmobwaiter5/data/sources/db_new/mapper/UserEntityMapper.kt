package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.User
import fenmemex.UserEntity

object UserEntityMapper {

    /**
     * Role is left null and permissions is a new empty list; the other lists keep their defaults.
     */
    fun map2Model(entity: UserEntity): User =
        User(
            id = entity.id,
            code = entity.pin_code,
            name = entity.name,
            role = null,
            permissions = java.util.ArrayList()
        )

    /**
     * Without a role, rest_id becomes 0 and role_id null.
     */
    fun map2Entity(model: User): UserEntity =
        UserEntity(
            id = model.id,
            rest_id = model.role?.rest_id ?: 0L,
            name = model.name,
            pin_code = model.code,
            role_id = model.role?.id
        )
}
