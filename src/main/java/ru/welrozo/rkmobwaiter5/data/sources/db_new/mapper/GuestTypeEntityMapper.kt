/*
 * Converts between the stored guest type row and the GuestType model: reading copies id and name,
 * and writing adds the restaurant id the model lacks.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.GuestType

import fenmemex.GuestTypeEntity

object GuestTypeEntityMapper {
    fun map2Model(entity: GuestTypeEntity): GuestType {
        return GuestType(
            id = entity.id,
            name = entity.name
        )
    }

    /**
     * The model has no restaurant id, so the caller must supply one.
     */
    fun map2Entity(model: GuestType, rest_id: Long): GuestTypeEntity {
        return GuestTypeEntity(
            rest_id = rest_id,
            id = model.id,
            name = model.name
        )
    }
}
