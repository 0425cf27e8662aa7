/*
 * Builds a ModifierDishEntity from four Long values in order. Its parameter list matches the one
 * ModifiersDishCursorMapper takes, so it can turn each cursor row into an entity.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.ModifierDishEntity

internal object ModifierDishEntityMapper : (Long, Long, Long, Long) -> ModifierDishEntity
    {

    override fun invoke(id: Long, modiId: Long, modiRefId: Long, dishId: Long): ModifierDishEntity
        {
        return ModifierDishEntity(
                id,
                modiId,
                modiRefId,
                dishId
                                 )
        }
    }
