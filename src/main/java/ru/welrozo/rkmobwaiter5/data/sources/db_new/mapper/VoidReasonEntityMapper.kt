/*
 * Converts void reasons between row and model. Only code and name survive reading, while rest_id
 * comes from the caller on writing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.VoidReason
import fenmemex.VoidReasonEntity

object VoidReasonEntityMapper {

    fun map2Model(entity: VoidReasonEntity): VoidReason =
        VoidReason(
            code = entity.code,
            name = entity.name
        )

    /**
     * Saving one reason under two restIds gives two rows that differ only in rest_id.
     */
    fun map2Entity(model: VoidReason, restId: Long): VoidReasonEntity =
        VoidReasonEntity(
            rest_id = restId,
            code = model.code,
            name = model.name,
        )
}
