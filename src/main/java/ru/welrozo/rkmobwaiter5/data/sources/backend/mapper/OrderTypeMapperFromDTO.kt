/*
 * Maps each OrderTypeDTO to an OrderType, splitting preset into two flags. Preset 2 sets the first
 * flag, 4 sets the second, and any other value sets neither.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.OrderTypeDTO
import ru.welrozo.rkmobwaiter5.entities.OrderType

object OrderTypeMapperFromDTO {
    internal fun List<OrderTypeDTO>.toOrderTypeList(): List<OrderType> {
        return map { orderTypeDTO ->
            OrderType(
                orderTypeDTO.id,
                orderTypeDTO.name,
                orderTypeDTO.changeable,
                (orderTypeDTO.preset == 2),
                (orderTypeDTO.preset == 4)
            )
        }
    }
}
