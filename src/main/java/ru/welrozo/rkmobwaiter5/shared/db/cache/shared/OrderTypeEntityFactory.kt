/*
 * Builds an OrderTypeEntity from six values whose types and order match the OrderTypesCursorMapper
 * lambda, so this object can be passed to that mapper as its function.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.OrderTypeEntity

internal object OrderTypeEntityFactory : Function6<Long, Long, String, Boolean, Boolean, Boolean, OrderTypeEntity> {

    override fun invoke(
        numInnerId: Long,
        numOtId: Long,
        sName: String,
        deleted: Boolean,
        enable: Boolean,
        expanded: Boolean
    ): OrderTypeEntity = OrderTypeEntity(numInnerId, numOtId, sName, deleted, enable, expanded)
}
