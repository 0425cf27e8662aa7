/*
 * Maps dish classification rows to ClassifGroupDishSchemeDTO and back, renaming id to ident and
 * schemeId to schemeident.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishSchemeDTO
import fenmemex.RawDishClassifDTOEntity

object ClassifDishDTOEntityMapper {
    fun map2Model(entity: RawDishClassifDTOEntity): ClassifGroupDishSchemeDTO =
        ClassifGroupDishSchemeDTO(
            ident = entity.id,
            schemeident = entity.schemeId
        )

    /**
     * A null ident or schemeident is stored as 0L, so null does not survive a round trip.
     */
    fun map2Entity(model: ClassifGroupDishSchemeDTO): RawDishClassifDTOEntity =
        RawDishClassifDTOEntity(
            id = model.ident ?: 0L,
            schemeId = model.schemeident ?: 0L
        )
}
