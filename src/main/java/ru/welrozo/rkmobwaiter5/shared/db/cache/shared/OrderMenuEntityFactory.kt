/*
 * Builds an OrderMenuEntity from four values whose types and order match the OrderMenuCursorMapper
 * lambda, so this object can be passed as that mapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.OrderMenuEntity

internal object OrderMenuEntityFactory : Function4<Long, Boolean, Double, Double, OrderMenuEntity> {

    override fun invoke(
        numPaySysId: Long,
        useVat: Boolean,
        vatPs: Double,
        vatSum: Double
    ): OrderMenuEntity = OrderMenuEntity(numPaySysId, useVat, vatPs, vatSum)
}
