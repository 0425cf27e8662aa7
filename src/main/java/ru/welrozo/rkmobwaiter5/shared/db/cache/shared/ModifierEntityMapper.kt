/*
 * Builds a ModifierEntity from fourteen positional values. Its parameter list matches the one
 * taken by ModifiersByRestaurantIdCursorMapper, so the object can be that cursor mapper's row
 * function when T is ModifierEntity.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.ModifierEntity

internal object ModifierEntityMapper : (Long, Long, Long, Long, String, String, Int, Int, Boolean, Boolean, Long, Boolean, Boolean, Int) -> ModifierEntity
    {

    // No conversion happens here, so Int counts and Boolean flags must already be decoded by the
    // caller. The cursor mapper does this from integer columns.
    override fun invoke(id: Long, groupId: Long, dishId: Long, refId: Long, name: String, type: String, minCount: Int, maxCount: Int, isRequired: Boolean, isMulti: Boolean, price: Long, isAvailable: Boolean, isDeleted: Boolean, recordVer: Int): ModifierEntity
        {
        return ModifierEntity(
                id,
                groupId,
                dishId,
                refId,
                name,
                type,
                minCount,
                maxCount,
                isRequired,
                isMulti,
                price,
                isAvailable,
                isDeleted,
                recordVer
                             )
        }
    }
