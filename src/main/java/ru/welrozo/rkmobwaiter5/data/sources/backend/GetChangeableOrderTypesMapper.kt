/*
 * Maps an order-types reference-data result into a list of order type DTOs. It calls
 * toOrderTypeList from OrderTypeMapperFromRK7 with its boolean argument fixed to true.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.OrderTypeDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataOrderTypes
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderTypeMapperFromRK7

internal object GetChangeableOrderTypesMapper: (RK7QueryResultGetRefDataOrderTypes) -> List<OrderTypeDTO> {
    /**
     * The literal true is the only difference from a plain call of toOrderTypeList.
     */
    override fun invoke(rk7QueryResultGetRefDataOrderTypes: RK7QueryResultGetRefDataOrderTypes) = with(OrderTypeMapperFromRK7) { rk7QueryResultGetRefDataOrderTypes.toOrderTypeList(true) }
}
