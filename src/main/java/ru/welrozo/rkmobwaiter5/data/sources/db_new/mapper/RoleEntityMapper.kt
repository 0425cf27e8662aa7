/*
 * Maps a stored role row to the Role model and back. Permissions are not stored: reading always
 * gives an empty list, and writing drops whatever the model holds.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Role
import fenmemex.RoleEntity

object RoleEntityMapper {

    fun map2Model(entity: RoleEntity): Role =
        Role(
            id = entity.id,
            rest_id = entity.rest_id,
            name = entity.name,
            description = entity.description,
            permissions = emptyList(),
        )

    fun map2Entity(model: Role): RoleEntity =
        RoleEntity(
            id = model.id,
            rest_id = model.rest_id,
            name = model.name,
            description = model.description,
        )
}
