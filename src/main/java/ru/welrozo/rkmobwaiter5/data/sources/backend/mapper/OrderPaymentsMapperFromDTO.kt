/*
 * Maps payment DTOs to OrderPayments in the same order. Each one is marked as basic when its id
 * equals basicCurrencyId, so zero, one or several entries can be marked.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.OrderPaymentDTO
import ru.welrozo.rkmobwaiter5.entities.OrderPayment

object OrderPaymentsMapperFromDTO {
    internal fun List<OrderPaymentDTO>.toOrderPayments(basicCurrencyId: Long): List<OrderPayment> {
        return map { it.toOrderPayment(basicCurrencyId) }
    }
}

fun OrderPaymentDTO.toOrderPayment(basicCurrencyId: Long): OrderPayment {
    return OrderPayment(
        id, code, name, guid, amount, id == basicCurrencyId
    )
}
