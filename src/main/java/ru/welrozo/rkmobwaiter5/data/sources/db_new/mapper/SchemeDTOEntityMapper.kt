/*
 * Copies modifier-scheme detail records between the stored row and SchemeDetailDTO. Both
 * directions move the same eleven fields by name, with no conversion, defaults or dropped values,
 * so a round trip gives back equal field values. A field added to one side must be added to both
 * functions.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.SchemeDetailDTO
import fenmemex.RawSchemeDTOEntity

object SchemeDTOEntityMapper {

    /**
     * Each limit and its use flag are copied separately, and neither value is checked against the
     * other here.
     */
    fun map2Model(entity: RawSchemeDTOEntity): SchemeDetailDTO =
        SchemeDetailDTO(
            id = entity.id,
            groupId = entity.groupId,
            schemeId = entity.schemeId,
            freeCount = entity.freeCount,
            useDownLimit = entity.useDownLimit,
            defaultModifier = entity.defaultModifier,
            replaceDefModifier = entity.replaceDefModifier,
            downLimit = entity.downLimit,
            changesPrice = entity.changesPrice,
            upLimit = entity.upLimit,
            useUpLimit = entity.useUpLimit,
        )

    fun map2Entity(model: SchemeDetailDTO): RawSchemeDTOEntity =
        RawSchemeDTOEntity(
            id = model.id,
            groupId = model.groupId,
            schemeId = model.schemeId,
            freeCount = model.freeCount,
            useDownLimit = model.useDownLimit,
            defaultModifier = model.defaultModifier,
            replaceDefModifier = model.replaceDefModifier,
            downLimit = model.downLimit,
            changesPrice = model.changesPrice,
            upLimit = model.upLimit,
            useUpLimit = model.useUpLimit,
        )
}
