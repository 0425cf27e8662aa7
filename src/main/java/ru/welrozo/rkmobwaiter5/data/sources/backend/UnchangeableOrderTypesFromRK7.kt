/*
 * Mapper for getUnchangeableOrderTypes. It builds OrderTypeDTO items with OrderTypeMapperFromRK7's
 * toOrderTypeList, always passing false as its argument.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.OrderTypeDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataOrderTypes
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderTypeMapperFromRK7

internal object UnchangeableOrderTypesFromRK7 :
    (RK7QueryResultGetRefDataOrderTypes) -> List<OrderTypeDTO> {

    override fun invoke(response: RK7QueryResultGetRefDataOrderTypes): List<OrderTypeDTO> {
        return with(OrderTypeMapperFromRK7) { response.toOrderTypeList(false) }
    }
}
