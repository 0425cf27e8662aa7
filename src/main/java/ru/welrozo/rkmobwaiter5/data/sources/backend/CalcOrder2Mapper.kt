/*
 * Converts a calc-order query result into a list of order payments.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.OrderPaymentDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultCalcOrder2
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderPaymentsMapperFromRK7

internal object CalcOrder2Mapper: (RK7QueryResultCalcOrder2) -> List<OrderPaymentDTO> {
    /**
     * `with` puts OrderPaymentsMapperFromRK7 in scope so its toOrderPaymentList extension can be
     * called on the result.
     */
    override fun invoke(it: RK7QueryResultCalcOrder2): List<OrderPaymentDTO> = with(OrderPaymentsMapperFromRK7) { it.toOrderPaymentList() }

}
