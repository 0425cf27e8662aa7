/*
 * Collects the payments of an RK7 calc-order result into OrderPaymentDTOs in list order. A null
 * payments block or null list gives an empty result.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.OrderPaymentDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Pay
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultCalcOrder2

object OrderPaymentsMapperFromRK7 {
    internal fun RK7QueryResultCalcOrder2.toOrderPaymentList(): List<OrderPaymentDTO> {
        return mutableListOf<OrderPaymentDTO>().apply {
            payments?.list?.forEach { add(it.toOrderPaymentDTO()) }
        }
    }
}

/**
 * Non-numeric id, code or amount strings become 0. amount is parsed as a long, so "10.5" also
 * becomes 0.
 */
fun RK7Pay.toOrderPaymentDTO(): OrderPaymentDTO {
    return OrderPaymentDTO(
        id.toLongOrNull() ?: 0,
        code.toLongOrNull() ?: 0,
        name ?: "",
        guid ?: "",
        amount.toLongOrNull() ?: 0
    )
}
