/*
 * Passes a pair of Long values to the RawModiDTOEntity constructor in the same order, so the
 * object can act as a two-column row mapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.RawModiDTOEntity

internal object ModiDtoMapper : (Long, Long) -> RawModiDTOEntity
    {

    override fun invoke(modiId: Long, modiRefId: Long): RawModiDTOEntity
        {
        return RawModiDTOEntity(
                modiId,
                modiRefId
                               )
        }

    }
