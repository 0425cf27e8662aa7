/*
 * Builds OrderTypeDTOs from an RK7 reference response, passing the same changeable flag to every
 * entry. A missing reference, orderTypes block or list gives an empty result.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.OrderTypeDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataOrderTypes

object OrderTypeMapperFromRK7 {
    internal fun RK7QueryResultGetRefDataOrderTypes.toOrderTypeList(changeable: Boolean): List<OrderTypeDTO> {
        return mutableListOf<OrderTypeDTO>().apply {
            reference?.orderTypes?.list?.forEach { orderTypes ->
                orderTypes.toOrderType(changeable).let { add(it) }
            }
        }
    }
}
