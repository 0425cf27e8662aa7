/*
 * Builds a SchemeGroupModifierDTOEntity from twelve values whose types and nullability match the
 * SchemeGroupModificatorsCursorMapper lambda, so this object can be passed to that mapper. The
 * last seven arguments may be null, and they go to the constructor as given.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.SchemeGroupModifierDTOEntity

internal object SchemeGroupModifierEntityFactory : Function12<Long, Long, Long, String, Long, String?, Long?, Long?, Long?, Long?, Long?, Long?, SchemeGroupModifierDTOEntity> {

    override fun invoke(
        numId: Long,
        numModifierId: Long,
        numSqlId: Long,
        sName: String,
        numState: Long,
        sResourceName: String?,
        numIsDefQty: Long?,
        numqty: Long?,
        numPrice: Long?,
        numDiscount: Long?,
        numPriceType: Long?,
        numModifierRestaurantId: Long?
    ): SchemeGroupModifierDTOEntity = SchemeGroupModifierDTOEntity(numId, numModifierId, numSqlId, sName, numState, sResourceName, numIsDefQty, numqty, numPrice, numDiscount, numPriceType, numModifierRestaurantId)
}
