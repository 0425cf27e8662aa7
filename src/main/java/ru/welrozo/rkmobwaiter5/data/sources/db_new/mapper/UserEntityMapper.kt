package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.User
import fenmemex.UserEntity

object UserEntityMapper {

    /**
     * Role is left null and authorities is a new empty mutable list, for the caller to fill.
     */
    fun map2Model(entity: UserEntity): User =
        User(
            id = entity.id,
            code = entity.pin_code,
            name = entity.name,
            role = null,
            authorities = java.util.ArrayList(),

            classifGroups = emptyList()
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
