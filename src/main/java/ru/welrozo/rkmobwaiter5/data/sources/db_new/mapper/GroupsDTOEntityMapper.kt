/*
 * Copies a group record between the stored RawGroupsDTOEntity and the GroupDTO model, property by
 * property under identical names, with no conversion or checks. Both methods list the same
 * nineteen properties, so a round trip carries all of them. A property added to both types needs a
 * line in both methods.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.GroupDTO
import fenmemex.RawGroupsDTOEntity

/**
 * Mapper для GroupsDTO
 */
object GroupsDTOEntityMapper {

    /**
     * Reads each entity property through the run receiver; values pass through as they are, nulls
     * included where the types allow them.
     */
    fun map2Model(
        entity: RawGroupsDTOEntity
    ): GroupDTO {
        return entity.run {
            GroupDTO(
                id = id,
                itemIdent = itemIdent,
                groupId = groupId,
                groupName = groupName,
                mainParentIdent = mainParentIdent,
                shortName = shortName,
                replaceName = replaceName,
                parent = parent,
                sourceIdent = sourceIdent,
                code = code,
                weight = weight,
                name = name,
                dishId = dishId,
                textColor = textColor,
                backgroundColor = backgroundColor,
                maxOneDish = maxOneDish,
                tradegroup = tradegroup,
                commonModifier = commonModifier,
                inputName = inputName
            )
        }
    }


    /**
     * Exact mirror of map2Model, in the same order, with the model as receiver.
     */
    fun map2Entity(model: GroupDTO): RawGroupsDTOEntity {
        return model.run {
            RawGroupsDTOEntity(
                id = id,
                itemIdent = itemIdent,
                groupId = groupId,
                groupName = groupName,
                mainParentIdent = mainParentIdent,
                shortName = shortName,
                replaceName = replaceName,
                parent = parent,
                sourceIdent = sourceIdent,
                code = code,
                weight = weight,
                name = name,
                dishId = dishId,
                textColor = textColor,
                backgroundColor = backgroundColor,
                maxOneDish = maxOneDish,
                tradegroup = tradegroup,
                commonModifier = commonModifier,
                inputName = inputName
            )
        }
    }

}
