/*
 * Converts between the raw stored row and ModiDTO; the column holds maxOneDish as a Long, while
 * the model keeps an Int.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.ModiDTO

import fenmemex.RawModiDTOEntity

object ModiDTOEntityMapper {
    /**
     * toInt keeps only the low 32 bits, so values outside the Int range do not survive the round
     * trip.
     */
    fun map2Model(entity: RawModiDTOEntity): ModiDTO {
        return ModiDTO(
                id = entity.id,
                maxOneDish = entity.maxOneDish.toInt()
        )
    }

    fun map2Entity(model: ModiDTO): RawModiDTOEntity {
        return RawModiDTOEntity(
                id = model.id,
                maxOneDish = model.maxOneDish.toLong()
            )
    }
}
